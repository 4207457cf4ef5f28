/*
 * Converts every picker model to and from gamma-encoded sRGB, which acts as the hub.
 * toRgb(PickerColor) dispatches on the sealed type, and each model has a toX(rgb) that goes the
 * other way, so a change between two models always passes through RgbColor. HSL and CMYK use
 * closed formulas, and CIELAB uses the Compose colour-space connector. The Oklab family goes
 * through linear sRGB, using the matrices in OklabMath and the gamut geometry in OkGamut. Its
 * results finish in toRgbColor, which clamps each channel to [0, 1].
 */
package codes.side.colorpicker.conversion

import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.connect
import codes.side.colorpicker.model.CmykColor
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.model.LabColor
import codes.side.colorpicker.model.OkhslColor
import codes.side.colorpicker.model.OkhsvColor
import codes.side.colorpicker.model.OklabColor
import codes.side.colorpicker.model.OklchColor
import codes.side.colorpicker.model.PickerColor
import codes.side.colorpicker.model.RgbColor
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cbrt
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

// Conversions between RgbColor (sRGB) and the other models. Alpha passes through unchanged.

/** Chroma below which an Oklab colour counts as grey, whose hue is undefined. */
private const val ACHROMATIC = 1e-6

/** Converts any model to sRGB. */
internal fun toRgb(color: PickerColor): RgbColor = when (color) {
    is RgbColor -> color
    is HslColor -> toRgb(color)
    is CmykColor -> toRgb(color)
    is LabColor -> toRgb(color)
    is OklabColor -> toRgb(color)
    is OklchColor -> toRgb(color)
    is OkhslColor -> toRgb(color)
    is OkhsvColor -> toRgb(color)
}

/**
 * Uses the closed-form HSL formula: a is half the chroma, and k places each channel on a 12-step
 * hue wheel offset by n (0 red, 8 green, 4 blue). Example: hue 200, saturation 0.7, lightness 0.5
 * gives a = 0.35; for red, k ≈ 6.67, the clamp yields 1, and red = 0.5 − 0.35 = 0.15.
 */
internal fun toRgb(color: HslColor): RgbColor {
    val a = color.saturation * minOf(color.lightness, 1f - color.lightness)
    fun channel(n: Int): Float {
        // Kotlin's % keeps the dividend's sign, so adding 12 and taking % again keeps k in [0, 12)
        // for negative hues.
        val k = ((n + color.hue / 30f) % 12f + 12f) % 12f
        return color.lightness - a * maxOf(-1f, minOf(k - 3f, 9f - k, 1f))
    }
    return RgbColor(channel(0), channel(8), channel(4), color.alpha)
}

/**
 * Lightness is the midpoint of the largest and smallest channel, and which channel is largest
 * picks the hue sector.
 */
internal fun toHsl(rgb: RgbColor): HslColor {
    val max = maxOf(rgb.red, rgb.green, rgb.blue)
    val min = minOf(rgb.red, rgb.green, rgb.blue)
    val lightness = (max + min) / 2f
    val d = max - min
    // The early return covers greys, which have no hue or saturation, and it also avoids dividing
    // by d = 0 below. A grey therefore always comes back with hue 0.
    if (d == 0f) return HslColor(0f, 0f, lightness, rgb.alpha)
    // At lightness 0.5 the divisor is 1, so saturation equals the range d. Nearer black or white
    // the divisor shrinks.
    val saturation = d / (1f - abs(2f * lightness - 1f))
    // On ties the first matching branch wins, and the tied sectors agree: with red = green as the
    // maximum, both formulas give 1, which is 60°.
    val sector = when (max) {
        rgb.red -> (rgb.green - rgb.blue) / d
        rgb.green -> (rgb.blue - rgb.red) / d + 2f
        else -> (rgb.red - rgb.green) / d + 4f
    }
    // Adding 360 before % moves negative results of the red sector, such as −0.5 × 60 = −30, to
    // 330°.
    return HslColor((sector * 60f + 360f) % 360f, saturation.coerceIn(0f, 1f), lightness, rgb.alpha)
}

/**
 * k is the brightness left after the black key, and each channel is that amount scaled by one
 * minus its ink.
 */
internal fun toRgb(color: CmykColor): RgbColor {
    val k = 1f - color.key
    return RgbColor((1f - color.cyan) * k, (1f - color.magenta) * k, (1f - color.yellow) * k, color.alpha)
}

internal fun toCmyk(rgb: RgbColor): CmykColor {
    val max = maxOf(rgb.red, rgb.green, rgb.blue)
    // Pure black would divide by zero below, so it maps to full key and no coloured ink.
    if (max == 0f) return CmykColor(0f, 0f, 0f, 1f, rgb.alpha)
    // Dividing by the largest channel makes that channel's ink 0. At least one of cyan, magenta
    // and yellow is therefore always 0, and all the darkness goes into key.
    return CmykColor(1f - rgb.red / max, 1f - rgb.green / max, 1f - rgb.blue / max, 1f - max, rgb.alpha)
}

internal fun toRgb(color: LabColor): RgbColor {
    // The connector returns gamma-encoded sRGB. Lab values without an sRGB match give channels
    // outside [0, 1], which the clamp cuts off.
    val (r, g, b) = ColorSpaces.CieLab.connect(ColorSpaces.Srgb).transform(color.lightness, color.a, color.b)
    return RgbColor(r.coerceIn(0f, 1f), g.coerceIn(0f, 1f), b.coerceIn(0f, 1f), color.alpha)
}

internal fun toLab(rgb: RgbColor): LabColor {
    val (l, a, b) = ColorSpaces.Srgb.connect(ColorSpaces.CieLab).transform(rgb.red, rgb.green, rgb.blue)
    return LabColor(l, a, b, rgb.alpha)
}

/** Out-of-gamut colours are mapped into sRGB, keeping their lightness and hue. */
internal fun toRgb(color: OklabColor): RgbColor =
    gamutMapToSrgb(OkLab(color.lightness.toDouble(), color.a.toDouble(), color.b.toDouble())).toRgbColor(color.alpha)

internal fun toOklab(rgb: RgbColor): OklabColor {
    val lab = rgb.toOkLab()
    return OklabColor(lab.l.toFloat(), lab.a.toFloat(), lab.b.toFloat(), rgb.alpha)
}

/**
 * Converts polar to rectangular (a = C·cos h, b = C·sin h), then takes the Oklab path, so Oklch
 * shares how Oklab treats colours outside sRGB.
 */
internal fun toRgb(color: OklchColor): RgbColor {
    val h = Math.toRadians(color.hue.toDouble())
    val c = color.chroma.toDouble()
    return toRgb(OklabColor(color.lightness, (c * cos(h)).toFloat(), (c * sin(h)).toFloat(), color.alpha))
}

internal fun toOklch(rgb: RgbColor): OklchColor {
    val lab = rgb.toOkLab()
    val chroma = hypot(lab.a, lab.b)
    // Below ACHROMATIC, the atan2 of near-zero a and b is noise, so greys report hue 0.
    val hue = if (chroma < ACHROMATIC) 0f else hueDegrees(lab)
    return OklchColor(lab.l.toFloat(), chroma.toFloat(), hue, rgb.alpha)
}

/**
 * Builds the colour in Oklab. Lightness goes back through toeInv, the hue fixes a unit direction
 * (a, b), and saturation picks a chroma on a curve through the anchors c0, cMid and cMax for that
 * lightness and hue.
 */
internal fun toRgb(color: OkhslColor): RgbColor {
    // Lightness of 1 or more is always white, and 0 or less is always black, whatever the hue and
    // saturation.
    if (color.lightness >= 1f) return RgbColor(1f, 1f, 1f, color.alpha)
    if (color.lightness <= 0f) return RgbColor(0f, 0f, 0f, color.alpha)
    val h = Math.toRadians(color.hue.toDouble())
    val a = cos(h)
    val b = sin(h)
    val l = toeInv(color.lightness.toDouble())
    val s = color.saturation.toDouble()
    val (c0, cMid, cMax) = OkHue(a, b).chromaAnchorsAt(l)
    // Saturation 0.8 lands on cMid: below it chroma rises from 0 towards cMid, above it on to cMax.
    val chroma = if (s < MID) {
        // Each half is the rational curve t·k1/(1 − k2·t). In the lower half, t = 0 gives 0 and t
        // = 1 gives k1/(1 − k2) = cMid, because k2 = 1 − k1/cMid.
        val t = s / MID
        val k1 = MID * c0
        val k2 = 1.0 - k1 / cMid
        t * k1 / (1.0 - k2 * t)
    } else {
        // The upper half runs from cMid at saturation 0.8 up to cMax at 1. Its k1 matches the
        // lower half's slope at the join, cMid²/(MID²·c0) per unit of saturation, so chroma has no
        // kink there.
        val t = (s - MID) / (1.0 - MID)
        val k1 = (1.0 - MID) * cMid * cMid / (MID * MID * c0)
        val k2 = 1.0 - k1 / (cMax - cMid)
        cMid + t * k1 / (1.0 - k2 * t)
    }
    return oklabToLinearSrgb(OkLab(l, chroma * a, chroma * b)).toRgbColor(color.alpha)
}

/**
 * Inverts toRgb(OkhslColor). Comparing the chroma with cMid picks the half, and the same rational
 * curve is solved for t, as t = c/(k1 + k2·c).
 */
internal fun toOkhsl(rgb: RgbColor): OkhslColor {
    val lab = rgb.toOkLab()
    val chroma = hypot(lab.a, lab.b)
    val lightness = toe(lab.l).toFloat().coerceIn(0f, 1f)
    // Greys have no direction to divide a and b by, so they return early with hue and saturation
    // 0.
    if (chroma < ACHROMATIC) return OkhslColor(0f, 0f, lightness, rgb.alpha)
    val (c0, cMid, cMax) = OkHue(lab.a / chroma, lab.b / chroma).chromaAnchorsAt(lab.l)
    val saturation = if (chroma < cMid) {
        val k1 = MID * c0
        val k2 = 1.0 - k1 / cMid
        MID * chroma / (k1 + k2 * chroma)
    } else {
        val k1 = (1.0 - MID) * cMid * cMid / (MID * MID * c0)
        val k2 = 1.0 - k1 / (cMax - cMid)
        val t = (chroma - cMid) / (k1 + k2 * (chroma - cMid))
        MID + (1.0 - MID) * t
    }
    return OkhslColor(hueDegrees(lab), saturation.toFloat().coerceIn(0f, 1f), lightness, rgb.alpha)
}

/**
 * Follows the Okhsv construction. The hue's cusp gives a triangle with slopes st.s and st.t, and
 * saturation places a point on the triangle's upper edge at value 1. Value then scales that point
 * towards black, the toe adjusts lightness, and topScale stretches the result so that value 1
 * reaches the real top of the gamut.
 */
internal fun toRgb(color: OkhsvColor): RgbColor {
    // Value 0 is black for every hue. The early return also keeps l from being 0 in the divisions
    // by l below.
    if (color.value <= 0f) return RgbColor(0f, 0f, 0f, color.alpha)
    val h = Math.toRadians(color.hue.toDouble())
    val a = cos(h)
    val b = sin(h)
    val s = color.saturation.toDouble()
    val st = findCusp(a, b).toSaturationTint()
    val k = 1.0 - S0 / st.s
    // Lightness and chroma at value 1, as if the gamut were a triangle.
    val lv = 1.0 - s * S0 / (S0 + st.t - st.t * k * s)
    val cv = s * st.t * S0 / (S0 + st.t - st.t * k * s)
    var l = color.value * lv
    var c = color.value * cv
    // Then compensate for the toe and for the curved top of the gamut.
    val lvt = toeInv(lv)
    // Keeps the ratio C/L, so the adjusted point stays on the same ray from black.
    val cvt = cv * lvt / lv
    val lNew = toeInv(l)
    // Chroma is scaled by the same ratio as lightness, keeping the point on its ray from black.
    c *= lNew / l
    l = lNew
    val scaleL = topScale(lvt, cvt, a, b)
    return oklabToLinearSrgb(OkLab(l * scaleL, c * scaleL * a, c * scaleL * b)).toRgbColor(color.alpha)
}

/**
 * Runs toRgb(OkhsvColor) backwards. t scales the colour along its ray from black until it meets
 * the triangle's upper edge, C = st.t·(1 − L), which gives lv and cv at value 1. topScale and the
 * toe are then undone in reverse order.
 */
internal fun toOkhsv(rgb: RgbColor): OkhsvColor {
    val lab = rgb.toOkLab()
    var c = hypot(lab.a, lab.b)
    // Greys skip the triangle, and their value is just the toe of their lightness.
    if (c < ACHROMATIC) return OkhsvColor(0f, 0f, toe(lab.l).toFloat().coerceIn(0f, 1f), rgb.alpha)
    val a = lab.a / c
    val b = lab.b / c
    val st = findCusp(a, b).toSaturationTint()
    val k = 1.0 - S0 / st.s
    val t = st.t / (c + lab.l * st.t)
    val lv = t * lab.l
    val cv = t * c
    val lvt = toeInv(lv)
    val cvt = cv * lvt / lv
    val scaleL = topScale(lvt, cvt, a, b)
    var l = lab.l / scaleL
    c /= scaleL
    c *= toe(l) / l
    l = toe(l)
    val value = l / lv
    // Solves the cv formula of toRgb(OkhsvColor) for s.
    val saturation = (S0 + st.t) * cv / (st.t * S0 + st.t * k * cv)
    return OkhsvColor(hueDegrees(lab), saturation.toFloat().coerceIn(0f, 1f), value.toFloat().coerceIn(0f, 1f), rgb.alpha)
}

/** Okhsl's saturation at the middle chroma anchor. */
private const val MID = 0.8

/** Okhsv's saturation of the triangle's lower edge. */
private const val S0 = 0.5

/** Scale that puts the point (lvt, cvt) along (a, b) onto the top of the sRGB gamut. */
private fun topScale(lvt: Double, cvt: Double, a: Double, b: Double): Double {
    // The largest linear channel grows as the cube of an Oklab scale along the ray from black, so
    // the cube root of 1 over it is the scale that brings that channel to 1.
    val rgb = oklabToLinearSrgb(OkLab(lvt, a * cvt, b * cvt))
    return cbrt(1.0 / maxOf(rgb.r, rgb.g, rgb.b, 0.0))
}

/**
 * atan2 returns (−180°, 180°], and adding 360 before % maps this into [0, 360). For example, a =
 * 0, b = −0.1 becomes 270°.
 */
private fun hueDegrees(lab: OkLab): Float = ((Math.toDegrees(atan2(lab.b, lab.a)) + 360.0) % 360.0).toFloat()

/**
 * Decodes each channel to linear light first, because the Oklab matrices take linear input.
 */
private fun RgbColor.toOkLab(): OkLab =
    linearSrgbToOklab(LinearRgb(srgbToLinear(red.toDouble()), srgbToLinear(green.toDouble()), srgbToLinear(blue.toDouble())))

/**
 * linearToSrgb can leave [0, 1] for points just outside the gamut, so each channel is clamped.
 * Alpha is passed in because LinearRgb has none.
 */
private fun LinearRgb.toRgbColor(alpha: Float): RgbColor = RgbColor(
    linearToSrgb(r).toFloat().coerceIn(0f, 1f),
    linearToSrgb(g).toFloat().coerceIn(0f, 1f),
    linearToSrgb(b).toFloat().coerceIn(0f, 1f),
    alpha,
)
