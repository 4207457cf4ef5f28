package codes.side.colorpicker.model

/** sRGB channels, each in `[0, 1]`. */
data class RgbColor(
    val red: Float,
    val green: Float,
    val blue: Float,
    override val alpha: Float = 1f,
) : PickerColor
