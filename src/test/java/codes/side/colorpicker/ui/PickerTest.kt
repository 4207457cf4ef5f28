/*
 * Drives the picker and slider composables through semantics actions and touch input, then checks
 * the resulting ColorPickerState, the reported colours and the value labels. The tests cover both
 * the state-based and hoisted picker forms, disabled input, alpha, the Okhsv sliders, syncing
 * between models on one state, and the interaction flag raised while dragging.
 */
package codes.side.colorpicker.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Slider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.test.swipeRight
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.model.OkhsvColor
import codes.side.colorpicker.state.ColorPickerState
import codes.side.colorpicker.state.ColoringMode
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class PickerTest {
    /**
     * SetProgress takes the slider's own value range, which for these sliders is a 0..1 fraction.
     */
    private fun SemanticsNodeInteraction.setProgress(value: Float) =
        performSemanticsAction(SemanticsActions.SetProgress) { it(value) }

    /**
     * Matches the accessibility state text that a slider takes from semanticValueText.
     */
    private fun stateDescription(text: String) = SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, text)

    @Test
    fun hslPickerOnAStateEditsItsColour() = runComposeUiTest {
        val state = ColorPickerState(HslColor(120f, 0.5f, 0.5f))
        var showAlpha by mutableStateOf(true)
        var enabled by mutableStateOf(true)
        var customMoved = false
        setContent {
            HslColorPicker(
                state = state,
                showAlpha = showAlpha,
                enabled = enabled,
                alphaSlider = { Slider(0.5f, { customMoved = true }, Modifier.testTag("custom")) },
            )
        }
        // Half the hue track lands on 180°. Each later slider keeps the channels set before it,
        // giving the combined colour checked below.
        onNodeWithContentDescription("Hue").setProgress(0.5f)
        onNodeWithContentDescription("Saturation").setProgress(0.25f)
        onNodeWithContentDescription("Lightness").setProgress(0.75f)
        assertEquals(HslColor(180f, 0.25f, 0.75f), state.hslColor)
        onNodeWithTag("custom").assertExists()

        // Hiding alpha removes the custom alpha slider from composition entirely, not just from
        // view.
        showAlpha = false
        onNodeWithTag("custom").assertDoesNotExist()

        showAlpha = true
        // Only enabled changes here, and the custom Slider is not disabled itself. Its lambda
        // staying uncalled after the swipe shows that the picker holds back input for slots it
        // hosts.
        enabled = false
        onNodeWithContentDescription("Hue").assertIsNotEnabled()
        onNodeWithContentDescription("Saturation").assertIsNotEnabled()
        onNodeWithContentDescription("Lightness").assertIsNotEnabled()
        onNodeWithContentDescription("Hue").performTouchInput { swipeRight(startX = centerX) }
        onNodeWithTag("custom").performTouchInput { swipeRight(startX = centerX) }
        assertEquals(HslColor(180f, 0.25f, 0.75f), state.hslColor)
        assertFalse(customMoved)
    }

    @Test
    fun hoistedHslPickerReportsDragsAndShowsNewColours() = runComposeUiTest {
        var color by mutableStateOf(HslColor(120f, 0.5f, 0.5f))
        val reported = mutableListOf<HslColor>()
        // The hoisted picker reports each change through onColorChange, and the test feeds the
        // colour back in, like a caller storing it.
        setContent { HslColorPicker(color = color, onColorChange = { reported += it; color = it }) }
        onNodeWithContentDescription("Hue").setProgress(0.5f)
        waitForIdle()
        assertEquals(listOf(HslColor(180f, 0.5f, 0.5f)), reported)
        assertEquals(HslColor(180f, 0.5f, 0.5f), color)

        // Changing the colour from outside must update every label without calling onColorChange,
        // so reported stays at one. Alpha 0.6 appears as the text 60.
        color = HslColor(30f, 0.2f, 0.4f, 0.6f)
        onNodeWithContentDescription("Hue").assert(stateDescription("30°"))
        onNodeWithContentDescription("Saturation").assert(stateDescription("20%"))
        onNodeWithText("60").assertExists()
        assertEquals(1, reported.size)
    }

    @Test
    fun singleHslSlidersShowTheirValues() = runComposeUiTest {
        val state = ColorPickerState(HslColor(90f, 0.4f, 0.3f))
        setContent {
            Column {
                HueSlider(state)
                // A null coloringMode is accepted. Only the values shown and written are checked
                // here, not the track colours.
                SaturationSlider(state, coloringMode = null)
                LightnessSlider(state, coloringMode = ColoringMode.Contextual)
            }
        }
        onNodeWithText("90°").assertExists()
        onNodeWithText("40%").assertExists()
        onNodeWithText("30%").assertExists()
        // Only saturation changes; hue 90 and lightness 0.3 stay as they were.
        onNodeWithContentDescription("Saturation").setProgress(1f)
        onNodeWithText("100%").assertExists()
        assertEquals(HslColor(90f, 1f, 0.3f), state.hslColor)
    }

    @Test
    fun alphaSliderSetsTheAlphaOfEveryModel() = runComposeUiTest {
        val state = ColorPickerState(HslColor(200f, 0.5f, 0.5f))
        setContent { AlphaSlider(state) }
        onNodeWithContentDescription("Alpha").setProgress(0.4f)
        assertEquals(HslColor(200f, 0.5f, 0.5f, 0.4f), state.hslColor)
        // Alpha is shared, so the Okhsv view of the same state reports 0.4 as well.
        assertEquals(0.4f, state.okhsvColor.alpha)
        onNodeWithText("40").assertExists()
    }

    @Test
    fun okhsvSlidersSetTheirChannels() = runComposeUiTest {
        val state = ColorPickerState(OkhsvColor(40f, 0.5f, 0.5f))
        setContent {
            Column {
                OkhsvHueSlider(state)
                OkhsvSaturationSlider(state, coloringMode = ColoringMode.Contextual)
                OkhsvValueSlider(state)
            }
        }
        onNodeWithContentDescription("Hue").setProgress(0.5f)
        onNodeWithContentDescription("Saturation").setProgress(0.9f)
        onNodeWithContentDescription("Value").setProgress(0.3f)
        assertEquals(OkhsvColor(180f, 0.9f, 0.3f), state.okhsvColor)
        onNodeWithText("180°").assertExists()
    }

    @Test
    fun controlsOnOneStateStayInStep() = runComposeUiTest {
        val state = ColorPickerState(HslColor(0f, 1f, 0.5f))
        setContent {
            Column {
                HslColorPicker(state)
                OkhsvValueSlider(state, semanticLabel = "Okhsv value")
            }
        }
        // Okhsv value 0.2 on pure red gives an HSL lightness below 20%. The Lightness label must
        // show the same rounded figure as the state.
        onNodeWithContentDescription("Okhsv value").setProgress(0.2f)
        val lightness = state.hslColor.intLightness
        assertTrue(lightness < 20)
        onNodeWithContentDescription("Lightness").assert(stateDescription("$lightness%"))

        // HSL lightness 1 is white, whose Okhsv value is full, so the other slider must read 100%.
        onNodeWithContentDescription("Lightness").setProgress(1f)
        onNodeWithContentDescription("Okhsv value").assert(stateDescription("100%"))
    }

    @Test
    fun dragsAreTrackedOnceAndEndWhenTheSliderLeaves() = runComposeUiTest {
        val state = ColorPickerState(HslColor(0f, 1f, 0.5f))
        var shown by mutableStateOf(true)
        setContent { if (shown) AlphaSlider(state) }
        val slider = onNodeWithContentDescription("Alpha")
        // Two moves within one drag must raise isInteracting, and lifting the pointer must clear
        // it.
        slider.performTouchInput { down(center); moveBy(Offset(40f, 0f)); moveBy(Offset(40f, 0f)) }
        assertTrue(state.isInteracting)
        slider.performTouchInput { up() }
        waitForIdle()
        assertFalse(state.isInteracting)

        slider.performTouchInput { down(center); moveBy(Offset(40f, 0f)) }
        waitForIdle()
        assertTrue(state.isInteracting)
        // Removing the slider mid-drag means onValueChangeFinished never fires, yet the
        // interaction must still end once the slider leaves composition.
        shown = false
        waitForIdle()
        assertFalse(state.isInteracting)
    }
}
