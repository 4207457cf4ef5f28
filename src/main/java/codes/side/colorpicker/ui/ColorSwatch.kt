/*
 * Shows one color as a swatch clipped to a shape, with a checkerboard layer under a solid fill so
 * any transparency in the color stays visible. Shape, colors and the minimum size come from the
 * picker defaults unless the caller passes them.
 */
package codes.side.colorpicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults

@Composable
fun ColorSwatch(
    color: Color,
    modifier: Modifier = Modifier,
    shape: Shape = ColorPickerDefaults.currentShapes().swatchShape,
    contentDescription: String? = null,
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
) {
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = ColorPickerDefaults.swatchSize, minHeight = ColorPickerDefaults.swatchSize)
            .clip(shape)
            .semantics {
                // With a null description, the semantics block adds nothing, so the swatch carries
                // no label.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
    ) {
        // Checkerboard underneath so translucent colors show their transparency.
        TransparencyCheckerboard(
            modifier = Modifier.matchParentSize(),
            colors = colors,
        )
        // Drawn after the checkerboard so it sits on top; at alpha below 1, the squares show
        // through.
        Box(modifier = Modifier.matchParentSize().background(color))
    }
}
