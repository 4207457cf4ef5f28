/*
 * Captures the painted pixels of the checkerboard and swatch composables and compares the set of
 * distinct colours found. Red and blue cells make the checkerboard's contribution easy to tell
 * apart. The checks cover plain drawing, a swatch over the board, and theme values reaching nested
 * controls.
 */
package codes.side.colorpicker.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.unit.dp
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerShapes
import codes.side.colorpicker.theme.ColorPickerTheme
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class DrawingTest {
    /**
     * Pure red and blue cannot arise from blending the test colours, so any pixel in these shades
     * comes from the checkerboard.
     */
    private val redAndBlue = ColorPickerColors(checkerboardLight = Color.Red, checkerboardDark = Color.Blue)

    /**
     * Returns only the distinct colours, so the tests check which colours appear, not where they
     * appear or how many pixels each covers.
     */
    private fun SemanticsNodeInteraction.pixelColors(): Set<Color> {
        val pixels = captureToImage().toPixelMap()
        return buildSet { for (x in 0 until pixels.width) for (y in 0 until pixels.height) add(pixels[x, y]) }
    }

    @Test
    fun checkerboardPaintsBothColours() = runComposeUiTest {
        // 24dp at 6dp per cell gives a 4 by 4 grid, so both cell colours appear whatever the pixel
        // density.
        setContent { TransparencyCheckerboard(Modifier.size(24.dp).testTag("board"), cellSize = 6.dp, colors = redAndBlue) }
        assertEquals(setOf(Color.Red, Color.Blue), onNodeWithTag("board").pixelColors())
    }

    @Test
    fun swatchShowsItsColourOverTheCheckerboard() = runComposeUiTest {
        setContent {
            Row {
                ColorSwatch(Color.Green, shape = RectangleShape, contentDescription = "opaque")
                ColorSwatch(Color.Black.copy(alpha = 0.5f), shape = RectangleShape, contentDescription = "translucent")
            }
        }
        assertEquals(setOf(Color.Green), onNodeWithContentDescription("opaque").pixelColors())
        val translucent = onNodeWithContentDescription("translucent").pixelColors()
        // Half-transparent black over the two default checker colours must give exactly two
        // blends. Red equal to blue, with red between 0.3 and 0.6, shows each blend is a mid grey.
        assertEquals(2, translucent.size)
        assertTrue(translucent.all { it.red in 0.3f..0.6f && it.red == it.blue }, "$translucent")
    }

    @Test
    fun themeColoursAndShapesReachControlsInside() = runComposeUiTest {
        setContent {
            ColorPickerTheme(colors = redAndBlue, shapes = ColorPickerShapes(swatchShape = RectangleShape)) {
                // The inner theme passes colors = null and must keep the outer red and blue. The
                // transparent swatch shows only the checkerboard, in the outer theme's rectangle
                // shape.
                ColorPickerTheme(colors = null) { ColorSwatch(Color.Transparent, Modifier.testTag("swatch")) }
            }
        }
        assertEquals(setOf(Color.Red, Color.Blue), onNodeWithTag("swatch").pixelColors())
    }
}
