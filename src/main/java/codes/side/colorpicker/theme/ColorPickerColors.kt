/*
 * Bundles the picker's two checkerboard colors with the alpha and saturation values for its
 * disabled state.
 */
package codes.side.colorpicker.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ColorPickerColors(
    val checkerboardLight: Color = Color(0xFFFFFFFF),
    val checkerboardDark: Color = Color(0xFFCCCCCC),
    val disabledAlpha: Float = 0.38f,
    val disabledSaturation: Float = 0f,
)
