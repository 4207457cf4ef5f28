package codes.side.colorpicker.model

import kotlin.math.roundToInt

/** HSL: [hue] in degrees `[0, 360)`, [saturation] and [lightness] in `[0, 1]`. */
data class HslColor(
    val hue: Float,
    val saturation: Float,
    val lightness: Float,
    override val alpha: Float = 1f,
) : PickerColor {
    /** Hue in whole degrees. */
    val intHue: Int get() = hue.roundToInt()

    /** Saturation in whole percent. */
    val intSaturation: Int get() = (saturation * 100).roundToInt()

    /** Lightness in whole percent. */
    val intLightness: Int get() = (lightness * 100).roundToInt()

    /** Alpha in whole percent. */
    val intAlpha: Int get() = (alpha * 100).roundToInt()
}
