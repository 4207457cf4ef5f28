package codes.side.colorpicker.model

import kotlin.math.roundToInt

/** Okhsv: [hue] in degrees `[0, 360)`, [saturation] and [value] in `[0, 1]`. */
data class OkhsvColor(
    val hue: Float,
    val saturation: Float,
    val value: Float,
    override val alpha: Float = 1f,
) : PickerColor {
    /** Hue in whole degrees. */
    val intHue: Int get() = hue.roundToInt()

    /** Saturation in whole percent. */
    val intSaturation: Int get() = (saturation * 100).roundToInt()

    /** Value in whole percent. */
    val intValue: Int get() = (value * 100).roundToInt()
}
