package codes.side.colorpicker.conversion

import kotlin.math.hypot

/** Just-noticeable difference in DeltaEOK, and the tolerance of the chroma bisection. */
private const val JND = 0.02
private const val EPSILON = 0.0001

/**
 * Maps an OkLab color to an in-gamut linear sRGB color while keeping its hue and lightness.
 * If the color is already inside sRGB it is clipped to `[0, 1]`; otherwise its chroma is
 * reduced by binary search until clipping the result lies within a just-noticeable
 * difference (DeltaEOK) of the unclipped color.
 */
internal fun gamutMapToSrgb(origin: OkLab): LinearRgb {
    // Lightness at or beyond either end maps straight to white or black, skipping the chroma
    // search.
    if (origin.l >= 1.0) return LinearRgb(1.0, 1.0, 1.0)
    if (origin.l <= 0.0) return LinearRgb(0.0, 0.0, 0.0)

    val initial = oklabToLinearSrgb(origin)
    if (initial.isInGamut()) return initial.clipToUnit()

    // Gray with 0 < l < 1 lies inside sRGB, so originChroma is nonzero here.
    val originChroma = hypot(origin.a, origin.b)
    val unitA = origin.a / originChroma
    val unitB = origin.b / originChroma

    // Plain clipping is enough when it is not noticeably different from the original.
    var bestResult = initial.clipToUnit()
    if (deltaEOk(linearSrgbToOklab(bestResult), origin) < JND) return bestResult

    var lowC = 0.0
    var highC = originChroma
    var shouldCheckGamut = true

    while (highC - lowC > EPSILON) {
        val mid = (lowC + highC) / 2.0
        val testPoint = OkLab(origin.l, unitA * mid, unitB * mid)
        val testRgb = oklabToLinearSrgb(testPoint)

        if (shouldCheckGamut && testRgb.isInGamut()) {
            lowC = mid
            continue
        }

        bestResult = testRgb.clipToUnit()
        val clippedPoint = linearSrgbToOklab(bestResult)
        val error = deltaEOk(clippedPoint, testPoint)

        if (error < JND) {
            // An error within EPSILON below JND is close enough, so the search stops early.
            if (JND - error < EPSILON) return bestResult
            // From here on, midpoints are judged only by their clipping error.
            shouldCheckGamut = false
            lowC = mid
        } else {
            highC = mid
        }
    }

    return bestResult
}
