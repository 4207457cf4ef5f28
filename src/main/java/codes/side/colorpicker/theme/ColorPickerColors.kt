package codes.side.colorpicker.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Compose may skip recomposition when an equal instance is passed again.
 */
@Immutable
data class ColorPickerColors(
    val checkerboardLight: Color,
    val checkerboardDark: Color,
    val disabledAlpha: Float,
    val disabledSaturation: Float,
)
