/*
 * Keeps three shared composable lambdas, one each for "Red", "Green" and "Blue", that pass their
 * text unchanged to SliderLabel.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsRgbSlidersKt {
    internal val redLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Red")
    }

    internal val greenLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Green")
    }

    internal val blueLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Blue")
    }
}
