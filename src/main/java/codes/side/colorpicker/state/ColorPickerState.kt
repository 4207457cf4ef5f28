/*
 * Keeps one colour in two forms at once, HSL and Okhsv, both as snapshot state. Each update writes
 * the form it arrived in and fills the other through sRGB, so both stay in step. The setters are
 * private, so the update methods are the only writers. A counter tracks drags in progress, and
 * each beginInteraction call needs a matching endInteraction.
 */
package codes.side.colorpicker.state

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import codes.side.colorpicker.conversion.toHsl
import codes.side.colorpicker.conversion.toOkhsv
import codes.side.colorpicker.conversion.toRgb
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.model.OkhsvColor
import codes.side.colorpicker.model.PickerColor

/**
 * One colour shared by every control placed on this state, observable by Compose snapshots.
 *
 * The colour is held in each model the controls edit. An update keeps the model it was made in
 * exactly as given, so its hue survives greys and black, and converts the others from it.
 */
@Stable
class ColorPickerState(color: PickerColor) {
    /**
     * A starting colour in any other model goes through sRGB for both fields, so a grey start gets
     * hue 0.
     */
    var hslColor: HslColor by mutableStateOf(color as? HslColor ?: toHsl(toRgb(color)))
        private set

    var okhsvColor: OkhsvColor by mutableStateOf(color as? OkhsvColor ?: toOkhsv(toRgb(color)))
        private set

    /**
     * A count rather than a flag, so two overlapping drags keep isInteracting true until both have
     * ended.
     */
    private var interactions by mutableIntStateOf(0)

    /** True while a control on this state is being dragged. */
    val isInteracting: Boolean get() = interactions > 0

    fun beginInteraction() {
        interactions++
    }

    fun endInteraction() {
        interactions--
    }

    fun updateFromHsl(color: HslColor) {
        hslColor = color
        okhsvColor = toOkhsv(toRgb(color))
    }

    /**
     * copy keeps the other Okhsv channels exactly, so changing the hue of a grey keeps its
     * saturation and value.
     */
    fun updateOkhsvHue(hue: Float) = updateFromOkhsv(okhsvColor.copy(hue = hue))

    fun updateOkhsvSaturation(saturation: Float) = updateFromOkhsv(okhsvColor.copy(saturation = saturation))

    fun updateOkhsvValue(value: Float) = updateFromOkhsv(okhsvColor.copy(value = value))

    /**
     * Sets alpha on both forms directly, without a round trip through sRGB.
     */
    fun updateAlpha(alpha: Float) {
        hslColor = hslColor.copy(alpha = alpha)
        okhsvColor = okhsvColor.copy(alpha = alpha)
    }

    private fun updateFromOkhsv(color: OkhsvColor) {
        okhsvColor = color
        hslColor = toHsl(toRgb(color))
    }
}
