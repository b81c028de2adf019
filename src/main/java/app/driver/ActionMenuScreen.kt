/*
 * Draws a popup menu card in the app theme, 220 to 300 dp wide, with one clickable row per item in
 * list order. A click passes only the item's index to onItemClick, so the caller maps it back to
 * its own list and decides what happens next, including whether the menu closes.
 */
package app.driver

import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val shape = RoundedCornerShape(14.dp)

/** One full-width row per item, 1 dp dividers between them; a click reports the item's position. */
@Composable
fun actionMenu(items: List<ActionMenuItem>, onItemClick: (Int) -> Unit) {
    AppTheme {
        // Clip comes first so the surface colour and every row's press ripple stay inside the 14
        // dp rounded corners; the 6 dp vertical padding sits inside the border.
        Column(Modifier.widthIn(220.dp, 300.dp).clip(shape).background(AppColors.surface).border(1.dp, AppColors.border, shape).padding(vertical = 6.dp)) {
            items.forEachIndexed { index, item ->
                Row(Modifier.fillMaxWidth().clickable { onItemClick(index) }.padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // An item without iconRes starts with its label at the row's left padding.
                    item.iconRes?.let { Icon(painterResource(it), null, Modifier.padding(end = 12.dp), tint = AppColors.accent) }
                    Text(item.label, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }
                // No divider follows the last row, so a one-item menu has none.
                if (index != items.lastIndex) Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.divider))
            }
        }
    }
}
