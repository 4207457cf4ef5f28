package codes.side.colorpicker.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults

/**
 * Standard "transparent" pattern backdrop of two alternating checker colors.
 *
 * The pattern is drawn into the supplied modifier's full bounds with no internal
 * inset. Both cell colors live in [ColorPickerColors].
 *
 * @param modifier Compose modifier; pair with `Modifier.size(...)` or similar
 *   to bound the painted area.
 * @param cellSize Edge length of each checker square.
 * @param colors Light + dark checker color pair. Defaults to `ColorPickerDefaults.currentColors()`.
 */
@Composable
fun TransparencyCheckerboard(
    modifier: Modifier = Modifier,
    cellSize: Dp = CheckerboardCellSize,
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
) {
    val brush = rememberCheckerboardBrush(
        cellSize = cellSize,
        light = colors.checkerboardLight,
        dark = colors.checkerboardDark,
    )
    // Canvas has no intrinsic size; without a sizing modifier it occupies zero area and nothing
    // shows.
    Canvas(modifier = modifier) {
        // With no size given, drawRect fills the whole Canvas, which gives the no-inset behaviour
        // described above.
        drawRect(brush = brush)
    }
}
