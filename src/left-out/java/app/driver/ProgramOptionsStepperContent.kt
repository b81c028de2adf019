package app.driver

import theme.AppColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ProgramOptionsStepperContent(options: OptionsState) {
    Row(
        horizontalArrangement = y.a_2.a.c(),
        verticalAlignment = W.b_2.a.f(),
    ) {
        Text(
            stringResource(R.string.loop_label),
            Modifier.weight(1f),
            color = AppColors.primaryText,
            fontSize = 15.sp,
        )
        pxSwitch(options.visible) { options.visible = it }
    }
    // The count controls show only while the switch is off.
    if (!options.visible) {
        // Text that does not parse counts as 1 for the step arithmetic and the preset highlight.
        val value = options.value.toIntOrNull() ?: 1
        // Each tap clamps to 1..254, so a stored 300 becomes 254 after one decrement; a value
        // typed into the field stays unclamped until a tap.
        stepper(
            options.value,
            { options.value = (value - 1).coerceIn(1, 254).toString() },
            { options.value = (value + 1).coerceIn(1, 254).toString() },
            Modifier.padding(top = 10.dp),
        )
        presets(listOf("1" to 1, "2" to 2, "3" to 3, "5" to 5, "10" to 10), value) {
            options.value = it.toString()
        }
    }
}
