/*
 * Converts between gamma-encoded sRGB, linear sRGB and Oklab, and measures Oklab distance. The
 * transfer functions act on one channel at a time. The forward matrix pair takes linear RGB to
 * lms, takes a cube root, then applies a second matrix to reach Oklab. The inverse reverses these
 * steps with a cube.
 */
package codes.side.colorpicker.conversion

import kotlin.math.cbrt
import kotlin.math.pow
import kotlin.math.sqrt

/** sRGB transfer function: a linear-light channel to its gamma-encoded value. */
internal fun linearToSrgb(x: Double): Double =
    if (x >= 0.0031308) 1.055 * x.pow(1.0 / 2.4) - 0.055 else 12.92 * x

/** Inverse sRGB transfer function: a gamma-encoded channel to linear light. */
internal fun srgbToLinear(x: Double): Double =
    if (x >= 0.04045) ((x + 0.055) / 1.055).pow(2.4) else x / 12.92

internal fun oklabToLinearSrgb(lab: OkLab): LinearRgb {
    // Cubing undoes the forward cube root. Each pre-cube value is linear in L, a and b, so scaling
    // all three by f scales linear RGB by f³, which topScale and findCusp rely on.
    val l = cube(lab.l + 0.3963377774 * lab.a + 0.2158037573 * lab.b)
    val m = cube(lab.l - 0.1055613458 * lab.a - 0.0638541728 * lab.b)
    val s = cube(lab.l - 0.0894841775 * lab.a - 1.2914855480 * lab.b)
    return LinearRgb(
        4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s,
        -1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s,
        -0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s,
    )
}

internal fun linearSrgbToOklab(rgb: LinearRgb): OkLab {
    val l = cbrt(0.4122214708 * rgb.r + 0.5363325363 * rgb.g + 0.0514459929 * rgb.b)
    val m = cbrt(0.2119034982 * rgb.r + 0.6806995451 * rgb.g + 0.1073969566 * rgb.b)
    val s = cbrt(0.0883024619 * rgb.r + 0.2817188376 * rgb.g + 0.6299787005 * rgb.b)
    return OkLab(
        0.2104542553 * l + 0.7936177850 * m - 0.0040720468 * s,
        1.9779984951 * l - 2.4285922050 * m + 0.4505937099 * s,
        0.0259040371 * l + 0.7827717662 * m - 0.8086757660 * s,
    )
}

/** DeltaEOK: the Euclidean distance between two Oklab colours. */
internal fun deltaEOk(x: OkLab, y: OkLab): Double {
    val dl = x.l - y.l
    val da = x.a - y.a
    val db = x.b - y.b
    return sqrt(dl * dl + da * da + db * db)
}

private fun cube(x: Double): Double = x * x * x
