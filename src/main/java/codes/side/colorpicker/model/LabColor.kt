package codes.side.colorpicker.model

/** CIELAB (D50): [lightness] in `[0, 100]`, [a] and [b] roughly in `[-128, 128]`. */
data class LabColor(
    val lightness: Float,
    val a: Float,
    val b: Float,
    override val alpha: Float = 1f,
) : PickerColor
