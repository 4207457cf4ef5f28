/*
 * Provides picker colours and shapes to a subtree through two composition locals, whose default
 * instances apply where no theme encloses the controls.
 */
package codes.side.colorpicker.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * These are static locals: a new provided value recomposes the whole content, not only the
 * readers, which suits values that rarely change.
 */
internal val LocalColorPickerColors = staticCompositionLocalOf { ColorPickerColors() }
internal val LocalColorPickerShapes = staticCompositionLocalOf { ColorPickerShapes() }

/**
 * Gives the controls inside [content] these [colors] and [shapes], read through
 * [ColorPickerDefaults.currentColors] and [ColorPickerDefaults.currentShapes]. Null keeps what is
 * current.
 */
@Composable
fun ColorPickerTheme(
    colors: ColorPickerColors? = null,
    shapes: ColorPickerShapes? = null,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalColorPickerColors provides (colors ?: LocalColorPickerColors.current),
        LocalColorPickerShapes provides (shapes ?: LocalColorPickerShapes.current),
        content = content,
    )
}
