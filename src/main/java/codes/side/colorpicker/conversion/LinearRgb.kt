/*
 * Holds a colour in linear-light sRGB, the step between Oklab and the gamma-encoded channels.
 */
package codes.side.colorpicker.conversion

/** Linear-light sRGB channels; inside the gamut each lies in `[0, 1]`. */
data class LinearRgb(val r: Double, val g: Double, val b: Double) {
    /** True when every channel lies in `[0, 1]`, give or take rounding noise. */
    fun isInGamut(): Boolean = r in RANGE && g in RANGE && b in RANGE

    /** Each channel clamped to `[0, 1]` on its own. */
    fun clipToUnit(): LinearRgb = LinearRgb(r.coerceIn(0.0, 1.0), g.coerceIn(0.0, 1.0), b.coerceIn(0.0, 1.0))

    private companion object {
        // Widens [0, 1] by 1e-9 on each side, so round-off from the Oklab matrices doesn't mark
        // colours on the gamut edge as outside it.
        val RANGE = -1e-9..1.0 + 1e-9
    }
}
