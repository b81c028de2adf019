/*
 * Draws a confirmation card in the app theme; JvmName makes Java callers see confirmDialog as a
 * static method of a ConfirmDialogScreen class. The card keeps no state of its own, and each press
 * runs exactly one of the two callbacks.
 */
@file:JvmName("ConfirmDialogScreen")

package app.driver

import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val shape = RoundedCornerShape(14.dp)

/** Title, message and two right-aligned buttons, the positive one last on the accent; closing is left to the callbacks. */
@Composable
fun confirmDialog(title: String, message: String, negativeLabel: String, positiveLabel: String, onNegative: () -> Unit, onPositive: () -> Unit) {
    AppTheme {
        // The width stays between 280 and 340 dp, so a long message wraps rather than widening the
        // card.
        Column(Modifier.widthIn(280.dp, 340.dp).clip(shape).background(AppColors.surface).border(1.dp, AppColors.border, shape).padding(18.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(message, Modifier.padding(top = 10.dp), color = AppColors.textSecondary, fontSize = 14.sp)
            // Arrangement.End packs both buttons at the right edge, negative first and positive
            // second.
            Row(Modifier.fillMaxWidth().padding(top = 18.dp), horizontalArrangement = Arrangement.End) {
                // The negative button has no background; clipping to 8 dp corners shapes only its
                // press ripple.
                Box(Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onNegative).padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(negativeLabel, color = AppColors.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
                // The 4 dp start padding comes before clip and clickable, so the gap between the
                // two buttons takes no taps.
                Box(Modifier.padding(start = 4.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.accent).clickable(onClick = onPositive).padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(positiveLabel, color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}
