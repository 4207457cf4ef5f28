/*
 * Keeps three shared composable lambdas passing "Hue", "Saturation" and "Lightness" to
 * SliderLabel; these are the same texts as the HSL set but separate instances.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsOkhslSlidersKt {
    internal val hueLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Hue")
    }

    internal val saturationLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Saturation")
    }

    internal val lightnessLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Lightness")
    }
}
