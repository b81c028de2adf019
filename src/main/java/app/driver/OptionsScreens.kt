/*
 * Jetpack Compose building blocks for the option pages. programOptionsScreen and
 * sceneOptionsScreen wrap their content in optionsPage, a themed, scrolling column, and the cards
 * below build the rows inside it. Each card draws optionCard's titled panel and passes every user
 * change straight to a callback. The values shown come from the caller's state on the next
 * composition, since no card keeps state of its own.
 */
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Used by optionCard for both its clip and its border, so the outline follows the clipped corners.
 */
private val cardShape = RoundedCornerShape(10.dp)
/**
 * Used by stepButton and by the preset buttons.
 */
private val buttonShape = RoundedCornerShape(8.dp)

/** Program options (ProgramEditFragment): speed is the max %, xfade the current %, master the zoom. */
@Composable
fun programOptionsScreen(state: ZoomState, onSpeedChange: (Int) -> Unit, onXfadeChange: (Int) -> Unit, onMasterChange: (Int) -> Unit, onStepTimeClick: () -> Unit) {
    // Arguments go by position, with onStepTimeClick passed fourth and onMasterChange fifth. That
    // is the reverse of this function's own parameter order, so the call must keep matching
    // ProgramOptionsContent's signature.
    optionsPage { ProgramOptionsContent(state, onSpeedChange, onXfadeChange, onStepTimeClick, onMasterChange) }
}

/** Scene times (TimeEditFragment): onTimeClick gets 0, 1 or 2 for the tapped time. */
@Composable
fun sceneOptionsScreen(state: PlaybackTimerState, onTimeClick: (Int) -> Unit) {
    optionsPage { SceneOptionsContent(state, onTimeClick) }
}

@Composable
private fun optionsPage(content: @Composable () -> Unit) {
    AppTheme {
        // The background comes before verticalScroll so it fills the whole screen, while the
        // padding after it sits inside the scrolled content and scrolls with it.
        Column(Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState()).padding(12.dp)) { content() }
    }
}

@Composable
internal fun optionCard(title: String, content: @Composable () -> Unit) {
    // The bottom padding comes first so the gap between cards stays outside the clipped, coloured
    // panel; the 14 dp padding at the end spaces the content from the border.
    Column(Modifier.fillMaxWidth().padding(bottom = 10.dp).clip(cardShape).background(AppColors.surface).border(1.dp, AppColors.border, cardShape).padding(14.dp)) {
        Text(title, Modifier.padding(bottom = 8.dp), color = AppColors.textSecondary, fontSize = 13.sp)
        content()
    }
}

@Composable
internal fun nameCard(title: String, value: String, onChange: (String) -> Unit) {
    optionCard(title) { pxTextField(value, onChange, Modifier.fillMaxWidth()) }
}

@Composable
internal fun percentCard(title: String, value: Int, onChange: (Int) -> Unit) {
    optionCard(title) {
        valueText("$value%", Modifier.fillMaxWidth())
        // The slider reports floats, and rounding turns a drag to 42.6 into 43, so onChange gets
        // whole percents.
        pxSlider(value.toFloat(), 0f..100f, onValueChange = { onChange(it.roundToInt()) })
    }
}

/** A time in tenths of a second: a tap beside the -/+ buttons calls onClick, the buttons step by DurationFormatter's granularity. */
@Composable
internal fun timeCard(title: String, value: Long, onChange: (Long) -> Unit, onClick: () -> Unit, switchChecked: Boolean? = null, onSwitchChange: (Boolean) -> Unit = {}) {
    optionCard(title) {
        // With the default null no switch is drawn; only a non-null value shows it.
        switchChecked?.let { pxSwitch(it, onSwitchChange) }
        // The time is unused while the switch is on.
        if (switchChecked != true) {
            // The step is asked for on each composition with the current value, so the - and +
            // amounts can change as the time grows or shrinks.
            val step = DurationFormatter.instance.granularityFor(value)
            // Decrement clamps at zero: with value 3 and a step of 5 the result is 0, not -2.
            // Increment has no upper bound.
            stepper(DurationFormatter.formatDuration(value), { onChange((value - step).coerceAtLeast(0L)) }, { onChange(value + step) }, Modifier.clickable(onClick = onClick))
        }
    }
}

@Composable
internal fun valueText(text: String, modifier: Modifier) {
    // The text is centred, and stepper gives it a weight so it fills the space between the two
    // buttons.
    Text(text, modifier, color = AppColors.textValue, fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
}

@Composable
private fun stepButton(text: String, onClick: () -> Unit) {
    // clickable comes after clip so the touch ripple keeps the rounded shape, and before padding
    // so the padded area is tappable too.
    Box(Modifier.clip(buttonShape).background(AppColors.buttonBackground).border(1.dp, AppColors.border, buttonShape).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp)) {
        Text(text, color = AppColors.textPrimary, fontSize = 18.sp)
    }
}

@Composable
internal fun stepper(text: String, onDec: () -> Unit, onInc: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes first, so timeCard's clickable covers the whole row, while taps
    // on the buttons are taken by their own clickable.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label is the Unicode minus sign, not a hyphen.
        stepButton("−", onDec)
        valueText(text, Modifier.weight(1f))
        stepButton("+", onInc)
    }
}

@Composable
internal fun presets(options: List<Pair<String, Int>>, selected: Int, onSelect: (Int) -> Unit) {
    // Each option gets an equal share of the width through weight; an empty list draws an empty
    // row.
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for ((label, value) in options) {
            // Selection goes by value, not position: every option equal to selected is
            // highlighted, and none is when no option matches. A tap sends the option's value.
            Box(Modifier.weight(1f).clip(buttonShape).background(if (value == selected) AppColors.accent else AppColors.buttonBackground).clickable { onSelect(value) }.padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
                Text(label, color = AppColors.textPrimary, fontSize = 13.sp)
            }
        }
    }
}

@Composable
internal fun pxSwitch(checked: Boolean, onChange: (Boolean) -> Unit) {
    // The checked track uses the accent colour; the unchecked track and border use the panel
    // colours.
    Switch(checked, onChange, colors = SwitchDefaults.colors(checkedTrackColor = AppColors.accent, uncheckedTrackColor = AppColors.buttonBackground, uncheckedBorderColor = AppColors.border))
}

@Composable
internal fun pxSlider(value: Float, range: ClosedFloatingPointRange<Float>, onValueChange: (Float) -> Unit) {
    // The slider fills the card's width, and valueRange sets the bounds that the thumb reports
    // between.
    Slider(value, onValueChange, Modifier.fillMaxWidth(), valueRange = range, colors = SliderDefaults.colors(thumbColor = AppColors.accent, activeTrackColor = AppColors.accent, inactiveTrackColor = AppColors.border))
}
