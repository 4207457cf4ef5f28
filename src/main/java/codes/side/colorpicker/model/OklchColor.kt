package codes.side.colorpicker.model

/** Oklch, the polar form of Oklab: [lightness] in `[0, 1]`, [chroma] and [hue] in degrees. */
data class OklchColor(
    val lightness: Float,
    val chroma: Float,
    val hue: Float,
    override val alpha: Float = 1f,
) : PickerColor
