package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

/**
 * The third label reads "Value", where the HSL and Okhsl sets use "Lightness".
 */
internal object ComposableSingletonsOkhsvSlidersKt {
    internal val `lambda$-1107326010`: @Composable () -> Unit = @Composable {
        SliderLabel("Hue")
    }

    internal val `lambda$-1708190598`: @Composable () -> Unit = @Composable {
        SliderLabel("Saturation")
    }

    internal val `lambda$693685293`: @Composable () -> Unit = @Composable {
        SliderLabel("Value")
    }
}
