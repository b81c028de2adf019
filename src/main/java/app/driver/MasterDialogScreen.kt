/*
 * Draws the master level dialog in the app theme; JvmName exposes masterDialog to Java as a static
 * method of MasterDialogScreen. The slider reads the ChannelLevel's level and writes it back as an
 * integer in 0..255. onValueChange receives each new value while the user drags, not only when the
 * dialog closes.
 */
@file:JvmName("MasterDialogScreen")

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
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

private val shape = RoundedCornerShape(14.dp)

/** Title, the 0..255 level as a percentage, a slider and one button that calls onClose. */
@Composable
fun masterDialog(title: String, okLabel: String, state: ChannelLevel, onValueChange: (Int) -> Unit, onClose: () -> Unit) {
    AppTheme {
        // The width stays between 280 and 340 dp, the same bounds as the other dialogs here.
        Column(Modifier.widthIn(280.dp, 340.dp).clip(shape).background(AppColors.surface).border(1.dp, AppColors.border, shape).padding(18.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // Both the percentage and the slider position come from this one float.
            val level = state.level.toFloat()
            // For example, level 128 gives 128 / 255 * 100 = 50.2, shown as 50%; 255 shows 100%
            // and 0 shows 0%.
            Text("${(level / 255f * 100).roundToInt()}%", Modifier.padding(top = 12.dp), color = AppColors.textSecondary, fontSize = 14.sp)
            // The level is stored rounded before onValueChange sees it.
            Slider(level, { state.level = it.roundToInt(); onValueChange(state.level) }, Modifier.fillMaxWidth().padding(top = 4.dp), valueRange = 0f..255f,
                colors = SliderDefaults.colors(thumbColor = AppColors.accent, activeTrackColor = AppColors.accent, inactiveTrackColor = AppColors.border))
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
                // OK only calls onClose; the level has already been passed on through
                // onValueChange during dragging.
                Box(Modifier.clip(RoundedCornerShape(8.dp)).background(AppColors.accent).clickable(onClick = onClose).padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(okLabel, color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}
