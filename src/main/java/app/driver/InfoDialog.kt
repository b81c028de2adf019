/*
 * Draws the about box in the app theme; JvmName exposes infoDialog to Java as a static method of
 * InfoDialogHostKt. The card keeps no state: the close mark, the link fields and the footer each
 * only run their callback, and what a link opens is up to onLinkClick.
 */
@file:JvmName("InfoDialogHostKt")

package app.driver

import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val shape = RoundedCornerShape(14.dp)

/** The about box: title with a close mark, the version, one label and value per field (links go to onLinkClick), and an optional footer action. */
@Composable
fun infoDialog(appName: String, versionLabel: String, versionName: String, fields: List<InfoField>, onClose: () -> Unit, onLinkClick: (String) -> Unit, footerText: String? = null, onFooterClick: (() -> Unit)? = null) {
    AppTheme {
        // verticalScroll sits inside the clip and border, so a long field list scrolls within the
        // rounded card; the 18 dp padding scrolls with the content.
        Column(Modifier.widthIn(280.dp, 340.dp).clip(shape).background(AppColors.surface).border(1.dp, AppColors.border, shape).verticalScroll(rememberScrollState()).padding(18.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the free width and pushes the close mark to the right
                // edge.
                Text(appName, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text("✕", Modifier.clip(CircleShape).clickable(onClick = onClose).padding(6.dp), color = AppColors.textSecondary, fontSize = 16.sp)
            }
            // The label and the version name are joined by one space on a single muted line.
            Text("$versionLabel $versionName", Modifier.padding(top = 4.dp), color = AppColors.textMuted, fontSize = 13.sp)
            for (field in fields) {
                Text(field.label, Modifier.padding(top = 12.dp), color = AppColors.textMuted, fontSize = 12.sp)
                // A link field is clickable and passes its own value text to onLinkClick; other
                // fields are plain text in the value colour.
                Text(field.value, if (field.isLink) Modifier.clickable { onLinkClick(field.value) } else Modifier, color = if (field.isLink) AppColors.accent else AppColors.textValue, fontSize = 14.sp)
            }
            // The footer needs both its text and its handler; if either one is null, no footer is
            // drawn.
            if (footerText != null && onFooterClick != null) {
                Text(footerText, Modifier.padding(top = 16.dp).clickable(onClick = onFooterClick), color = AppColors.accent, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
