package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

/**
 * Same text as the HSL labels, but this object holds its own separate instances.
 */
internal object ComposableSingletonsOkhslSlidersKt {
    internal val `lambda$1331313970`: @Composable () -> Unit = @Composable {
        SliderLabel("Hue")
    }

    internal val `lambda$257821498`: @Composable () -> Unit = @Composable {
        SliderLabel("Saturation")
    }

    internal val `lambda$-642466531`: @Composable () -> Unit = @Composable {
        SliderLabel("Lightness")
    }
}
