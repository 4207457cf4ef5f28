/*
 * Finds where the sRGB gamut ends in Oklab along one unit hue direction (a, b).
 * computeMaxSaturation finds the C/L at which a channel first reaches zero, and findCusp turns
 * that into the cusp's lightness and chroma. findGamutIntersection measures how far a line from a
 * grey point reaches before leaving sRGB, using the cusp to tell which edge it crosses. toe and
 * toeInv convert between Oklab lightness and the reshaped lightness that Okhsl and Okhsv expose.
 */
package codes.side.colorpicker.conversion

import kotlin.math.cbrt
import kotlin.math.sqrt

// The sRGB gamut in Oklab along a normalized hue direction (a, b): the steps of the Okhsl and
// Okhsv construction. The polynomial coefficients fit the gamut edge and are refined by one
// Halley step.

/** Per channel: the weights of l, m and s cubed in linear sRGB. */
private val RGB_WEIGHTS = arrayOf(
    doubleArrayOf(4.0767416621, -3.3077115913, 0.2309699292),
    doubleArrayOf(-1.2684380046, 2.6097574011, -0.3413193965),
    doubleArrayOf(-0.0041960863, -0.7034186147, 1.7076147010),
)

/** Saturation C / L at which the first sRGB channel along (a, b) reaches zero. */
private fun computeMaxSaturation(a: Double, b: Double): Double {
    // The two linear tests split the hue circle into three regions, by which channel drops to zero
    // first. The pair holds that region's coefficients and the channel's index into RGB_WEIGHTS.
    val (k, channel) = when {
        -1.88170328 * a - 0.80936493 * b > 1 ->
            doubleArrayOf(1.19086277, 1.76576728, 0.59662641, 0.75515197, 0.56771245) to 0
        1.81444104 * a - 1.19445276 * b > 1 ->
            doubleArrayOf(0.73956515, -0.45954404, 0.08285427, 0.12541070, 0.14503204) to 1
        else ->
            doubleArrayOf(1.35733652, -0.00915799, -1.15130210, -0.50559606, 0.00692167) to 2
    }
    val (wl, wm, ws) = RGB_WEIGHTS[channel].toList()
    val sat = k[0] + k[1] * a + k[2] * b + k[3] * a * a + k[4] * a * b

    // kl, km and ks are the Oklab-to-lms rows applied to (a, b). At L = 1 and chroma sat, the lms
    // values are 1 + sat·k.
    val kl = 0.3963377774 * a + 0.2158037573 * b
    val km = -0.1055613458 * a - 0.0638541728 * b
    val ks = -0.0894841775 * a - 1.2914855480 * b
    val l = 1.0 + sat * kl
    val m = 1.0 + sat * km
    val s = 1.0 + sat * ks
    // f is the chosen channel's linear value, and f1 and f2 are its first and second derivatives
    // with respect to sat. The return line is the Halley step towards f = 0, written as f·f1/(f1²
    // − f·f2/2).
    val f = wl * l * l * l + wm * m * m * m + ws * s * s * s
    val f1 = 3.0 * (wl * kl * l * l + wm * km * m * m + ws * ks * s * s)
    val f2 = 6.0 * (wl * kl * kl * l + wm * km * km * m + ws * ks * ks * s)
    return sat - f * f1 / (f1 * f1 - 0.5 * f * f2)
}

/** The cusp: the point of largest chroma of the sRGB gamut along the hue (a, b). */
internal fun findCusp(a: Double, b: Double): Cusp {
    val sCusp = computeMaxSaturation(a, b)
    val rgb = oklabToLinearSrgb(OkLab(1.0, sCusp * a, sCusp * b))
    // Along the ray from black a zero channel stays zero while the others scale as the cube of L.
    // cbrt(1 / max) therefore grows the point until its largest channel is 1, which is the cusp.
    val lCusp = cbrt(1.0 / maxOf(rgb.r, rgb.g, rgb.b))
    return Cusp(lCusp, lCusp * sCusp)
}

/**
 * s = C/L is the slope of the edge towards black, and t = C/(1 − L) is the slope of the edge
 * towards white.
 */
internal fun Cusp.toSaturationTint(): SaturationTint = SaturationTint(c / l, c / (1.0 - l))

/** A smooth approximation of the saturation and tint between the cusp and grey. */
internal fun getSaturationTintMid(a: Double, b: Double): SaturationTint {
    // Each value is a constant plus the reciprocal of a polynomial in a and b, evaluated in nested
    // form.
    val s = 0.11516993 + 1.0 / (
        7.44778970 + 4.15901240 * b + a * (
            -2.19557347 + 1.75198401 * b + a * (
                -2.13704948 - 10.02301043 * b + a * (-4.24894561 + 5.38770819 * b + 4.69891013 * a)
                )
            )
        )
    val t = 0.11239642 + 1.0 / (
        1.61320320 - 0.68124379 * b + a * (
            0.40370612 + 0.90148123 * b + a * (
                -0.27087943 + 0.61223990 * b + a * (0.00299215 - 0.45399568 * b - 0.14661872 * a)
                )
            )
        )
    return SaturationTint(s, t)
}

/**
 * Where the line from (l0, 0) towards (l1, c1) leaves the sRGB gamut along the hue (a, b), as
 * the fraction t of that line; with c1 = 1 and l1 = l0, t is the largest chroma at l0.
 */
internal fun findGamutIntersection(a: Double, b: Double, l1: Double, c1: Double, l0: Double, cusp: Cusp): Double {
    // The sign of this cross product tells whether the line passes below or above the line from
    // (l0, 0) to the cusp, so it decides which edge the line leaves through.
    if ((l1 - l0) * cusp.c - (cusp.l - l0) * c1 <= 0.0) {
        // Below the cusp the gamut edge is the straight line to black.
        return cusp.c * l0 / (c1 * cusp.l + cusp.c * (l0 - l1))
    }
    // Above it the edge curves: start from the line to white and take one Halley step.
    var t = cusp.c * (l0 - 1.0) / (c1 * (cusp.l - 1.0) + cusp.c * (l0 - l1))
    val dl = l1 - l0
    val kl = 0.3963377774 * a + 0.2158037573 * b
    val km = -0.1055613458 * a - 0.0638541728 * b
    val ks = -0.0894841775 * a - 1.2914855480 * b
    // Rates at which the l, m and s values change per unit of t along the line.
    val ldt = dl + c1 * kl
    val mdt = dl + c1 * km
    val sdt = dl + c1 * ks

    val lightness = l0 * (1.0 - t) + t * l1
    val chroma = t * c1
    val l = lightness + chroma * kl
    val m = lightness + chroma * km
    val s = lightness + chroma * ks
    val lmsCubed = doubleArrayOf(l * l * l, m * m * m, s * s * s)
    val lmsDt = doubleArrayOf(3 * ldt * l * l, 3 * mdt * m * m, 3 * sdt * s * s)
    val lmsDt2 = doubleArrayOf(6 * ldt * ldt * l, 6 * mdt * mdt * m, 6 * sdt * sdt * s)

    // Each channel gives a Halley step towards that channel equalling 1, and the smallest step
    // wins because the line leaves the gamut at the first channel to reach 1. A negative u yields
    // MAX_VALUE, so that channel is never picked.
    t += RGB_WEIGHTS.minOf { w ->
        val f = w[0] * lmsCubed[0] + w[1] * lmsCubed[1] + w[2] * lmsCubed[2] - 1.0
        val f1 = w[0] * lmsDt[0] + w[1] * lmsDt[1] + w[2] * lmsDt[2]
        val f2 = w[0] * lmsDt2[0] + w[1] * lmsDt2[1] + w[2] * lmsDt2[2]
        val u = f1 / (f1 * f1 - 0.5 * f * f2)
        if (u >= 0.0) -f * u else Double.MAX_VALUE
    }
    return t
}

private const val K1 = 0.206
private const val K2 = 0.03
/**
 * This K3 gives toe(0) = 0 and toe(1) = 1, because toe(1) = 1 reduces to K3·(1 + K2) = 1 + K1. The
 * ends of the lightness range stay fixed.
 */
private const val K3 = (1.0 + K1) / (1.0 + K2)

/** Maps Oklab lightness to a lightness estimate closer to CIELAB's near black. */
internal fun toe(x: Double): Double =
    0.5 * (K3 * x - K1 + sqrt((K3 * x - K1) * (K3 * x - K1) + 4 * K2 * K3 * x))

/** Inverse of [toe]. */
internal fun toeInv(x: Double): Double = (x * x + K1 * x) / (K3 * (x + K2))
