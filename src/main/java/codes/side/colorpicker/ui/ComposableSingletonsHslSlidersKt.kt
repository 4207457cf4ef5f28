package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

/**
 * One lambda per HSL slider, each created once and reused on every read.
 */
internal object ComposableSingletonsHslSlidersKt {
    internal val `lambda$-1665446251`: @Composable () -> Unit = @Composable {
        SliderLabel("Hue")
    }

    internal val `lambda$1815063215`: @Composable () -> Unit = @Composable {
        SliderLabel("Saturation")
    }

    internal val `lambda$-1740035072`: @Composable () -> Unit = @Composable {
        SliderLabel("Lightness")
    }
}
