/*
 * Checks the colour conversions in both directions. Known colours are tested for exact channel
 * values, and several sample colours, alpha included, must round-trip through every model. OKLCH
 * colours outside sRGB must be gamut-mapped with their hue and lightness kept, and the
 * maximum-chroma anchor must land on the sRGB boundary. Colours in other colour spaces must be
 * converted before being read as sRGB, and Color.Unspecified must be rejected. A separate case
 * checks the pure random HSL helper.
 */
package codes.side.colorpicker.conversion

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import codes.side.colorpicker.model.CmykColor
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.model.OklchColor
import codes.side.colorpicker.util.randomHslColor
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class ConversionTest {
    /**
     * Alpha is compared too, so a conversion that drops alpha fails even when the colour channels
     * match. 0.002 is about half of one 8-bit step.
     */
    private fun assertClose(expected: Color, actual: Color, tolerance: Float = 0.002f) {
        val channels = listOf(expected.red to actual.red, expected.green to actual.green, expected.blue to actual.blue, expected.alpha to actual.alpha)
        assertTrue(channels.all { (e, a) -> abs(e - a) <= tolerance }, "expected $expected, got $actual")
    }

    @Test
    fun knownValuesOfRedWhiteBlackAndGrey() {
        assertEquals(HslColor(0f, 1f, 0.5f), Color.Red.toHslColor())
        assertEquals(CmykColor(0f, 1f, 1f, 0f), Color.Red.toCmykColor())
        assertEquals(CmykColor(0f, 0f, 0f, 1f), Color.Black.toCmykColor())
        assertEquals(1f, Color.White.toHslColor().lightness)
        // Lab lightness runs 0..100, while Oklab, Okhsv and Okhsl use 0..1, hence the differing
        // expected values and tolerances.
        assertEquals(100f, Color.White.toLabColor().lightness, 0.01f)
        assertEquals(1f, Color.White.toOklabColor().lightness, 1e-4f)
        assertEquals(1f, Color.White.toOkhsvColor().value, 1e-4f)
        assertEquals(0f, Color.Black.toOkhslColor().lightness, 1e-6f)

        // A mid grey has no hue, so every model must report zero colourfulness: saturation,
        // chroma, a and b, or equal cyan, magenta and yellow at zero.
        val grey = Color(0.5f, 0.5f, 0.5f)
        assertEquals(0f, grey.toHslColor().saturation)
        assertEquals(0f, grey.toOkhslColor().saturation)
        assertEquals(0f, grey.toOkhsvColor().saturation)
        assertEquals(0f, grey.toOklchColor().chroma, 1e-6f)
        val lab = grey.toLabColor()
        assertEquals(0f, abs(lab.a) + abs(lab.b), 0.01f)
        val cmyk = grey.toCmykColor()
        assertEquals(0f, cmyk.cyan + cmyk.magenta + cmyk.yellow)
    }

    @Test
    fun everyModelRoundTripsWithItsAlpha() {
        // The first and third samples have alpha below 1, and the third is very dark, where the
        // cube roots in Lab and Oklab are most sensitive.
        for (color in listOf(Color(0.2f, 0.6f, 0.9f, 0.5f), Color(0.95f, 0.8f, 0.1f), Color(0.1f, 0.05f, 0.02f, 0.25f))) {
            assertClose(color, color.toRgbColor().toComposeColor())
            assertClose(color, color.toHslColor().toComposeColor())
            assertClose(color, color.toCmykColor().toComposeColor())
            assertClose(color, color.toLabColor().toComposeColor())
            assertClose(color, color.toOklabColor().toComposeColor())
            assertClose(color, color.toOklchColor().toComposeColor())
            assertClose(color, color.toOkhslColor().toComposeColor())
            assertClose(color, color.toOkhsvColor().toComposeColor())
        }
    }

    @Test
    fun oklchOutsideSrgbIsMappedKeepingItsHue() {
        // Chroma 0.4 at hue 150 lies outside sRGB. Mapping must clip it into 0..1 while keeping
        // hue within 5° and lightness within 0.02, and only chroma may drop.
        val vivid = OklchColor(0.7f, 0.4f, 150f)
        val mapped = vivid.toComposeColor()
        listOf(mapped.red, mapped.green, mapped.blue).forEach { assertTrue(it in 0f..1f) }
        val back = mapped.toOklchColor()
        assertEquals(150f, back.hue, 5f)
        assertEquals(0.7f, back.lightness, 0.02f)
        assertTrue(back.chroma < 0.4f)
    }

    @Test
    fun maximumChromaAnchorLiesOnTheSrgbEdge() {
        for (hue in listOf(30.0, 140.0, 260.0)) {
            // (a, b) is a unit vector at the hue angle, so cMax * a and cMax * b place the anchor
            // exactly cMax away from the grey axis.
            val a = cos(Math.toRadians(hue))
            val b = sin(Math.toRadians(hue))
            val cMax = OkHue(a, b).chromaAnchorsAt(0.6).cMax
            val rgb = oklabToLinearSrgb(OkLab(0.6, cMax * a, cMax * b))
            val channels = listOf(rgb.r, rgb.g, rgb.b)
            // The anchor must sit in the gamut, with 1e-3 slack, and touch its edge: at least one
            // linear channel must be at 0 or 1.
            assertTrue(channels.all { it in -1e-3..1.001 }, "$rgb inside sRGB at hue $hue")
            assertTrue(channels.any { abs(it) < 1e-3 || abs(it - 1) < 1e-3 }, "$rgb on the edge at hue $hue")
        }
    }

    @Test
    fun unspecifiedIsRejectedAndOtherSpacesAreConvertedFirst() {
        assertFailsWith<IllegalArgumentException> { Color.Unspecified.toRgbColor() }
        // The raw red 0.5 is in Display P3. toRgbColor must match Compose's own conversion to
        // sRGB, and the red channel must move by more than 0.01, so reading the raw component
        // would fail.
        val p3 = Color(0.5f, 0.3f, 0.2f, 1f, ColorSpaces.DisplayP3)
        val srgb = p3.convert(ColorSpaces.Srgb)
        assertClose(srgb, p3.toRgbColor().toComposeColor())
        assertTrue(abs(p3.toRgbColor().red - 0.5f) > 0.01f)
    }

    @Test
    fun pureRandomColourIsFullySaturatedAtHalfLightness() {
        val color = randomHslColor(pure = true)
        assertEquals(1f, color.saturation)
        assertEquals(0.5f, color.lightness)
        assertTrue(color.hue in 0f..360f)
    }
}
