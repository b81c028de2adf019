/*
 * Lays out the program option cards in a fixed order: name, buffer stepper, optional scene button,
 * zoom, then max and current percentages. The name and both percentages are written straight into
 * the shared ZoomState, and the percent cards also forward each new value to their callbacks.
 */
package app.driver

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.solnolix.px333_20.R

@Composable
internal fun ProgramOptionsContent(options: ZoomState, onMaxChange: (Int) -> Unit, onCurrentChange: (Int) -> Unit, onButtonClick: () -> Unit, onZoomChange: (Int) -> Unit) {
    nameCard(stringResource(R.string.name_title), options.labelText) { options.labelText = it }
    optionCard(stringResource(R.string.oboe_num_buffers_label)) { ProgramOptionsStepperContent(options) }
    // This card appears only when unitText is non-null.
    options.unitText?.let { button -> optionCard(stringResource(R.string.select_scene_title)) { ProgramOptionsButtonContent(button, onButtonClick) } }
    optionCard(stringResource(R.string.zoom_title)) { ProgramOptionsZoomContent(options, onZoomChange) }
    // Each percent card stores the value in options before calling its callback, so the callback
    // sees the updated state.
    percentCard(stringResource(R.string.max_percent_title), options.maxValue) { value -> options.maxValue = value; onMaxChange(value) }
    percentCard(stringResource(R.string.current_percent_title), options.currentValue) { value -> options.currentValue = value; onCurrentChange(value) }
}
