package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

/**
 * Case matters here: uppercase L and lowercase a, b follow Lab channel naming.
 */
internal object ComposableSingletonsLabSlidersKt {
    internal val `lambda$-1117603283`: @Composable () -> Unit = @Composable {
        SliderLabel("L")
    }

    internal val `lambda$823658297`: @Composable () -> Unit = @Composable {
        SliderLabel("a")
    }

    internal val `lambda$-780345576`: @Composable () -> Unit = @Composable {
        SliderLabel("b")
    }
}
