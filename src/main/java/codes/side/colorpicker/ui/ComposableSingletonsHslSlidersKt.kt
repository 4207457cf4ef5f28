/*
 * Keeps three composable lambdas passing "Hue", "Saturation" and "Lightness" to SliderLabel; each
 * is created once and every read returns that same instance.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHslSlidersKt {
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
