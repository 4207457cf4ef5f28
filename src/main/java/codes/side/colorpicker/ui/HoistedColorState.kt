/*
 * Syncs a remembered ColorPickerState with a caller-held color both ways: one effect writes the
 * caller's color into the state, and the other reports state changes through onColorChange and,
 * once an interaction ends unhoisted, restarts the first effect so the caller's color wins.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

import codes.side.colorpicker.model.PickerColor
import codes.side.colorpicker.state.ColorPickerState

@Composable
internal fun <T : PickerColor> rememberHoistedColorState(
    color: T,
    read: (ColorPickerState) -> T,
    write: (ColorPickerState, T) -> Unit,
    onColorChange: (T) -> Unit,
): ColorPickerState {
    val state = remember { ColorPickerState(color) }
    // Read inside the long-lived collector, which is keyed only on state, so it sees the latest
    // color and callback without restarting.
    val currentColor by rememberUpdatedState(color)
    val currentOnColorChange by rememberUpdatedState(onColorChange)
    // Bumped after each finished interaction so the hoisted color is pushed back into the state.
    var reports by remember { mutableIntStateOf(0) }

    LaunchedEffect(color, reports) {
        // Skipping writes mid-drag keeps the caller's stale color from overwriting the user's
        // input.
        if (!state.isInteracting && read(state) != color) {
            write(state, color)
        }
    }
    LaunchedEffect(state) {
        // Last color reported to the caller that it hasn't hoisted yet.
        var reported: T? = null
        snapshotFlow { read(state) to state.isInteracting }
            .collect { (changed, interacting) ->
                if (changed == currentColor) {
                    reported = null
                } else {
                    // Avoids re-reporting the same color, e.g. when only isInteracting flips.
                    if (changed != reported) {
                        reported = changed
                        currentOnColorChange(changed)
                    }
                    if (!interacting) reports += 1
                }
            }
    }

    return state
}
