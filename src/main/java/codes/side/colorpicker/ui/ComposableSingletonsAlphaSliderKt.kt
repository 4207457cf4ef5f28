/*
 * Keeps one shared composable lambda that passes "Alpha" to SliderLabel.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAlphaSliderKt {
    internal val alphaLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Alpha")
    }
}
