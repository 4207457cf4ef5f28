package codes.side.colorpicker.conversion

/** Lightness [l] and chroma [c] of a cusp point. */
data class Cusp(val l: Double, val c: Double)
