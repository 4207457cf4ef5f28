package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

/**
 * One reusable lambda per RGB channel label, created once with the object.
 */
internal object ComposableSingletonsRgbSlidersKt {
    internal val `lambda$1717523688`: @Composable () -> Unit = @Composable {
        SliderLabel("Red")
    }

    internal val `lambda$-451553610`: @Composable () -> Unit = @Composable {
        SliderLabel("Green")
    }

    internal val `lambda$-2008973901`: @Composable () -> Unit = @Composable {
        SliderLabel("Blue")
    }
}
