package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable

/**
 * Labels for the four CMYK sliders, one shared lambda each.
 */
internal object ComposableSingletonsCmykSlidersKt {
    internal val `lambda$1488280137`: @Composable () -> Unit = @Composable {
        SliderLabel("Cyan")
    }

    internal val `lambda$550393347`: @Composable () -> Unit = @Composable {
        SliderLabel("Magenta")
    }

    internal val `lambda$-1441470950`: @Composable () -> Unit = @Composable {
        SliderLabel("Yellow")
    }

    /**
     * "Key" names the K (black) channel of CMYK.
     */
    internal val `lambda$1657561273`: @Composable () -> Unit = @Composable {
        SliderLabel("Key")
    }
}
