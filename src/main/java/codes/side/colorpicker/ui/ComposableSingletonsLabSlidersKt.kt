/*
 * Keeps three shared composable lambdas that pass the short, case-sensitive texts "L", "a" and "b"
 * to SliderLabel.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLabSlidersKt {
    internal val lightnessLabel: @Composable () -> Unit = @Composable {
        SliderLabel("L")
    }

    internal val aLabel: @Composable () -> Unit = @Composable {
        SliderLabel("a")
    }

    internal val bLabel: @Composable () -> Unit = @Composable {
        SliderLabel("b")
    }
}
