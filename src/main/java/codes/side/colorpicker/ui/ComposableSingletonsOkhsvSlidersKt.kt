/*
 * Keeps three shared composable lambdas passing "Hue", "Saturation" and "Value" to SliderLabel;
 * each is built once, on the object's first access.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsOkhsvSlidersKt {
    internal val hueLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Hue")
    }

    internal val saturationLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Saturation")
    }

    internal val valueLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Value")
    }
}
