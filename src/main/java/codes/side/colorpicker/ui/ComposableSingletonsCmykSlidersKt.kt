/*
 * Keeps four shared composable lambdas, one per CMYK channel, each passing its channel name to
 * SliderLabel; each is built once when the object is first accessed.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCmykSlidersKt {
    internal val cyanLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Cyan")
    }

    internal val magentaLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Magenta")
    }

    internal val yellowLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Yellow")
    }

    internal val keyLabel: @Composable () -> Unit = @Composable {
        SliderLabel("Key")
    }
}
