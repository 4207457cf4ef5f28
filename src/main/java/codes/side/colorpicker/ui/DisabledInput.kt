/*
 * Blocks all pointer input to the content of a disabled control by consuming each event on the
 * Initial pass, before its children handle it.
 */
package codes.side.colorpicker.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/** When not [enabled], consumes every pointer event before anything inside can take it. */
internal fun Modifier.disabledInput(enabled: Boolean): Modifier =
    if (enabled) {
        this
    } else {
        pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    // The Initial pass runs from parent to child, so consuming here marks every
                    // change before any child's own handler can react to it.
                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
                }
            }
        }
    }
