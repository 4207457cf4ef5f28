package codes.side.colorpicker.conversion

/** Saturation [s] = C / L and tint [t] = C / (1 - L) of a point on the edge of the sRGB gamut. */
data class SaturationTint(val s: Double, val t: Double)
