package codes.side.colorpicker.ui

import androidx.compose.runtime.RememberObserver
import codes.side.colorpicker.state.ColorPickerState

/**
 * Lifecycle guard for interaction tracking inside a slider composable.
 *
 * Call [begin] when an interaction starts and [end] when it finishes.
 * The guard's [RememberObserver] callbacks ensure the interaction is ended if the
 * composition is disposed mid-drag.
 */
class SliderInteractionGuard(
    private val state: ColorPickerState,
) : RememberObserver {
    private var active = false

    fun begin() {
        // Repeated begin calls are no-ops, so the state sees at most one beginInteraction for each
        // endInteraction.
        if (active) return
        active = true
        state.beginInteraction()
    }

    fun end() {
        if (!active) return
        active = false
        state.endInteraction()
    }

    override fun onRemembered() = Unit

    override fun onForgotten() {
        if (active) end()
    }

    /**
     * Also covers a guard remembered in a composition that was never committed.
     */
    override fun onAbandoned() {
        if (active) end()
    }
}
