/*
 * Shows a labeled switch bound to options.isVisible and, only while that switch is off, a stepper
 * and preset row that edit options.valueText as a count from 1 to 254.
 */
package app.driver

import app.theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.solnolix.px333_20.R

@Composable
internal fun ProgramOptionsStepperContent(options: ZoomState) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(R.string.loop_label),
            Modifier.weight(1f),
            color = AppColors.textPrimary,
            fontSize = 15.sp,
        )
        pxSwitch(options.isVisible) { options.isVisible = it }
    }
    // Turning the switch on hides the count controls but leaves valueText as it was.
    if (!options.isVisible) {
        // Empty or non-numeric text counts as 1, so pressing plus on "abc" gives "2" and pressing
        // minus gives "1" because of the clamp.
        val value = options.valueText.toIntOrNull() ?: 1
        stepper(
            options.valueText,
            { options.valueText = (value - 1).coerceIn(1, 254).toString() },
            { options.valueText = (value + 1).coerceIn(1, 254).toString() },
            Modifier.padding(top = 10.dp),
        )
        // Presets write their number as text without the 1..254 clamp, but every listed value
        // already falls inside it.
        presets(listOf("1" to 1, "2" to 2, "3" to 3, "5" to 5, "10" to 10), value) {
            options.valueText = it.toString()
        }
    }
}
