/*
 * Builds a brush that paints a repeating two-color checkerboard, cached on its pixel cell size and
 * colors. The cell size is converted to whole pixels, one 2x2-cell tile is drawn into a bitmap,
 * and the bitmap is wrapped in an image shader that repeats it on both axes.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val CheckerboardCellSize: Dp = 6.dp

@Composable
internal fun rememberCheckerboardBrush(
    cellSize: Dp,
    light: Color,
    dark: Color,
): Brush {
    val density = LocalDensity.current
    // Rounding can give 0 px for tiny sizes, so this keeps the tile at least 2x2 pixels; for
    // example, 6.dp at density 2 gives 12 px cells and a 24 px tile.
    val cellSizePx = with(density) { cellSize.roundToPx() }.coerceAtLeast(1)
    // Keyed on pixels rather than Dp, so a density change rebuilds the tile while unchanged inputs
    // reuse it.
    return remember(cellSizePx, light, dark) {
        // A 2x2-cell tile, light on the diagonal and dark off it, repeated in both directions.
        val tileSizePx = cellSizePx * 2
        val tile = ImageBitmap(tileSizePx, tileSizePx)
        val canvas = Canvas(tile)
        val paint = Paint()
        // halfCell holds one whole cell in pixels, which is half the tile's width.
        val halfCell = cellSizePx.toFloat()
        paint.color = light
        canvas.drawRect(0f, 0f, halfCell, halfCell, paint)
        canvas.drawRect(halfCell, halfCell, halfCell * 2, halfCell * 2, paint)
        paint.color = dark
        canvas.drawRect(halfCell, 0f, halfCell * 2, halfCell, paint)
        canvas.drawRect(0f, halfCell, halfCell, halfCell * 2, paint)
        ShaderBrush(
            ImageShader(tile, TileMode.Repeated, TileMode.Repeated),
        )
    }
}
