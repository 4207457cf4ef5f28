package codes.side.colorpicker.model

/** Oklab: [lightness] in `[0, 1]`, [a] and [b] the opponent axes, about `[-0.4, 0.4]`. */
data class OklabColor(
    val lightness: Float,
    val a: Float,
    val b: Float,
    override val alpha: Float = 1f,
) : PickerColor
