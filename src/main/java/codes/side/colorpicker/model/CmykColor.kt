package codes.side.colorpicker.model

/** CMYK: [cyan], [magenta], [yellow] and [key] (black), each in `[0, 1]`. */
data class CmykColor(
    val cyan: Float,
    val magenta: Float,
    val yellow: Float,
    val key: Float,
    override val alpha: Float = 1f,
) : PickerColor
