/*
 * Collects what a control reads when its caller passes nothing: the swatch size, plus colours and
 * shapes from the locals that ColorPickerTheme provides. The functions are read-only composables,
 * so they can serve as default argument values.
 */
package codes.side.colorpicker.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ColorPickerDefaults {
    /** Smallest edge of a colour swatch. */
    val swatchSize: Dp = 40.dp

    /** The colours given by the nearest [ColorPickerTheme], else the defaults. */
    @Composable
    @ReadOnlyComposable
    fun currentColors(): ColorPickerColors = LocalColorPickerColors.current

    /** The shapes given by the nearest [ColorPickerTheme], else the defaults. */
    @Composable
    @ReadOnlyComposable
    fun currentShapes(): ColorPickerShapes = LocalColorPickerShapes.current

    /** The thumb's sizes; no theme overrides them. */
    @Composable
    @ReadOnlyComposable
    fun currentDimensions(): ColorPickerDimensions = ColorPickerDimensions()
}
