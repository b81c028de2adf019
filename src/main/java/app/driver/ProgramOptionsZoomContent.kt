/*
 * Edits options.minValue as a zoom level through a stepper, a slider and presets, with
 * ZoomFormatter converting between the stored value, its label and the slider position.
 */
package app.driver

import androidx.compose.runtime.Composable

@Composable
internal fun ProgramOptionsZoomContent(options: ZoomState, onChange: (Int) -> Unit) {
    // Every control goes through here, clamping to 1..255 before storing and notifying, so a
    // slider result of 300 stores 255.
    fun applyScale(value: Int) {
        options.minValue = value.coerceIn(1, 255)
        onChange(options.minValue)
    }
    stepper(ZoomFormatter.formatZoom(options.minValue),
        { applyScale(ZoomFormatter.INSTANCE.nextZoomStep(options.minValue, false)) },
        { applyScale(ZoomFormatter.INSTANCE.nextZoomStep(options.minValue, true)) })
    pxSlider(ZoomFormatter.INSTANCE.zoomToSlider(options.minValue), 0f..1f, onValueChange = { applyScale(ZoomFormatter.INSTANCE.sliderToZoom(it)) })
    presets(listOf("0${DurationFormatter.decimalSeparator()}5x" to 200, "1x" to 100, "2x" to 50, "3x" to 33, "5x" to 20, "10x" to 10), options.minValue, ::applyScale)
}
