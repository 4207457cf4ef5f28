package codes.side.colorpicker.model

/** Okhsl: [hue] in degrees `[0, 360)`, [saturation] and [lightness] in `[0, 1]`. */
data class OkhslColor(
    val hue: Float,
    val saturation: Float,
    val lightness: Float,
    override val alpha: Float = 1f,
) : PickerColor
