package codes.side.colorpicker.conversion

import kotlin.math.sqrt

/**
 * Computes chroma anchors for a fixed Oklab hue direction.
 *
 * Once [OkHue] is constructed from a normalized `(a, b)` direction, call [chromaAnchorsAt]
 * to obtain chroma values for a given lightness. The cusp and saturation tints are computed
 * once in the constructor and reused by every [chromaAnchorsAt] call.
 *
 * @param aNorm a component of the normalized Oklab direction
 * @param bNorm b component of the normalized Oklab direction
 */
class OkHue(
    private val aNorm: Double,
    private val bNorm: Double,
) {
    // Cusp and saturation tints describe the gamut along this hue.
    // These are L-independent, so we precompute them once per OkHue instance.
    private val cusp = findCusp(aNorm, bNorm)
    private val saturationTint = cusp.toSaturationTint()

    // Mid saturation tint, used for the middle chroma anchor.
    private val saturationTintMid = getSaturationTintMid(aNorm, bNorm)

    /**
     * Returns chroma anchors at the given lightness [l].
     *
     * - [ChromaAnchors.c0]: low chroma anchor.
     * - [ChromaAnchors.cMid]: middle chroma anchor.
     * - [ChromaAnchors.cMax]: maximum chroma along this hue at lightness [l], i.e. the
     *   gamut intersection.
     */
    fun chromaAnchorsAt(l: Double): ChromaAnchors {
        val cMax = findGamutIntersection(aNorm, bNorm, l, 1.0, l, cusp)
        // Ratio of the real gamut edge to the triangle estimate min(l*s, (1-l)*t) taken from the
        // cusp tint.
        val tMax = cMax / minOf(l * saturationTint.s, (1.0 - l) * saturationTint.t)

        val lMid = l * saturationTintMid.s
        val tMid = (1.0 - l) * saturationTintMid.t
        // Fourth-power smooth minimum of lMid and tMid, which stays below both; it is then scaled
        // by 0.9 of tMax.
        val cMid = 0.9 * tMax * sqrt(sqrt(1.0 / (1.0 / (lMid * lMid * lMid * lMid) + 1.0 / (tMid * tMid * tMid * tMid))))

        val l0 = 0.4 * l
        val t0 = 0.8 * (1.0 - l)
        // Smooth minimum of l0 and t0. For example, l = 0.5 gives l0 = 0.2, t0 = 0.4 and c0 ≈
        // 0.179.
        val c0 = sqrt(1.0 / (1.0 / (l0 * l0) + 1.0 / (t0 * t0)))

        return ChromaAnchors(c0, cMid, cMax)
    }
}
