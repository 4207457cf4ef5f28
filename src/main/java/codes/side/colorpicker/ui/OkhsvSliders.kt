package codes.side.colorpicker.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import codes.side.colorpicker.conversion.toComposeColor
import codes.side.colorpicker.model.OkhsvColor
import codes.side.colorpicker.state.ColorPickerState
import codes.side.colorpicker.state.ColoringMode
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults
import codes.side.colorpicker.theme.ColorPickerShapes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Slider for adjusting the Hue (0–360°) component of [ColorPickerState.okhsvColor].
 *
 * ## Coloring modes
 *
 * | [coloringMode]                       | Thumb uses                            | Background gradient uses                |
 * |--------------------------------------|---------------------------------------|-----------------------------------------|
 * | [ColoringMode.Independent] (default) | Current hue at fixed `S=0.85, V=1.0`  | Fixed `S=0.85, V=1.0`                   |
 * | [ColoringMode.Contextual]            | Current color                         | Full hue strip at current `S` and `V`   |
 *
 * In [ColoringMode.Independent] mode the full hue band is shown regardless
 * of the current color.
 *
 * Gradient uses 32 stops.
 *
 * @param state [ColorPickerState]
 * @param modifier Standard Modifier
 * @param enabled Toggle slider
 * @param coloringMode See the mapping table above.
 * @param label Label above slider (defaults to "Hue")
 * @param valueLabel Value display (defaults to the current hue in degrees)
 * @param semanticLabel Accessibility label
 * @param semanticValueText Accessibility value
 * @param colors Per-instance color override
 * @param shapes Per-instance shape override
 * @param thumb Optional custom thumb renderer
 * @param thumbWidth Thumb width
 * @param thumbTrackGap Thumb tracking offset
 */
@Composable
public fun OkhsvHueSlider(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    coloringMode: ColoringMode = ColoringMode.Independent,
    label: ColorSliderText? = { Text("Hue") },
    valueLabel: ColorSliderText? = { SliderValueLabel("${state.okhsvColor.intHue}°") },
    semanticLabel: String? = "Hue",
    semanticValueText: String? = "${state.okhsvColor.intHue}°",
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    val okhsv = state.okhsvColor
    // Independent mode pins S and V so the hue band stays vivid even when the current color is
    // grey or black.
    val trackS = when (coloringMode) {
        ColoringMode.Independent -> 0.85f
        ColoringMode.Contextual -> okhsv.saturation
    }
    val trackV = when (coloringMode) {
        ColoringMode.Independent -> 1.0f
        ColoringMode.Contextual -> okhsv.value
    }

    val steps = 32
    // Keyed only on trackS and trackV because no stop depends on the current hue. In Independent
    // mode both keys are constants, so the strip is built once and dragging the hue never rebuilds
    // it.
    val trackColors: ImmutableList<Color> = remember(trackS, trackV) {
        // steps + 1 stops put both ends of the track at fractions 0 and 1. For example, i = 16
        // gives fraction 0.5 and i = 32 gives 1.0.
        List(steps + 1) { i ->
            val h = hueFromFraction(i.toFloat() / steps)
            OkhsvColor(h, trackS, trackV).toComposeColor()
        }.toImmutableList()
    }

    val hue = okhsv.hue
    // In Contextual mode trackS and trackV are the current saturation and value, so the thumb
    // shows the current color. In Independent mode only the hue varies.
    val thumbColor: Color = remember(hue, trackS, trackV) {
        OkhsvColor(hue, trackS, trackV).toComposeColor()
    }

    // One guard per state instance, shared by onValueChange and onValueChangeFinished so that
    // begin and end reach the same object.
    val interaction = remember(state) { SliderInteractionGuard(state) }
    // The slider works in 0..1 while hue is in degrees. For example, 180° gives 0.5, and
    // hueFromFraction maps the slider fraction back to degrees.
    val hueFraction = okhsv.hue / 360f
    // Remembered so the lambda keeps the same identity across recompositions. It reads no captured
    // color and writes through state on each call.
    val onValueChange: (Float) -> Unit = remember(interaction, state) {
        { fraction ->
            interaction.begin()
            // begin() runs on every value change of a drag, not only the first. end() runs once,
            // from onValueChangeFinished.
            state.updateOkhsvHue(hueFromFraction(fraction))
        }
    }
    val onValueChangeFinished: () -> Unit = remember(interaction) { { interaction.end() } }

    ColorSlider(
        value = hueFraction,
        onValueChange = onValueChange,
        trackColors = trackColors,
        modifier = modifier,
        label = label,
        valueLabel = valueLabel,
        onValueChangeFinished = onValueChangeFinished,
        enabled = enabled,
        thumbColor = thumbColor,
        semanticLabel = semanticLabel,
        semanticValueText = semanticValueText,
        colors = colors,
        shapes = shapes,
        thumb = thumb,
        thumbWidth = thumbWidth,
        thumbTrackGap = thumbTrackGap,
    )
}

/**
 * Slider for adjusting the Saturation (0–100%) component of [ColorPickerState.okhsvColor].
 *
 * ## Coloring modes
 *
 * | [coloringMode]                       | Thumb uses                       | Background gradient uses             |
 * |--------------------------------------|----------------------------------|--------------------------------------|
 * | [ColoringMode.Independent] (default) | Current `H, S` at fixed `V=1.0`  | Fixed `H=current, V=1.0`             |
 * | [ColoringMode.Contextual]            | Current color                    | Full S range at current H, `V=value` |
 *
 * Gradient uses 64 stops.
 *
 * @param state [ColorPickerState]
 * @param modifier Standard Modifier
 * @param enabled Toggle slider
 * @param coloringMode See the mapping table above.
 * @param label Label above slider (defaults to "Saturation")
 * @param valueLabel Value display (defaults to the current saturation in percent)
 * @param semanticLabel Accessibility label
 * @param semanticValueText Accessibility value
 * @param colors Per-instance color override
 * @param shapes Per-instance shape override
 * @param thumb Optional custom thumb renderer
 * @param thumbWidth Thumb width
 * @param thumbTrackGap Thumb tracking offset
 */
@Composable
public fun OkhsvSaturationSlider(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    coloringMode: ColoringMode = ColoringMode.Independent,
    label: ColorSliderText? = { Text("Saturation") },
    valueLabel: ColorSliderText? = { SliderValueLabel("${state.okhsvColor.intSaturation}%") },
    semanticLabel: String? = "Saturation",
    semanticValueText: String? = "${state.okhsvColor.intSaturation}%",
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    val okhsv = state.okhsvColor
    // Independent mode pins V at 1.0 so the saturation sweep stays visible when the current value
    // is dark.
    val trackV = when (coloringMode) {
        ColoringMode.Independent -> 1.0f
        ColoringMode.Contextual -> okhsv.value
    }

    val steps = 64
    // Keyed on hue and trackV, not saturation: every stop sweeps saturation itself, so dragging
    // this slider never rebuilds the track.
    val trackColors: ImmutableList<Color> = remember(okhsv.hue, trackV) {
        // 65 stops give s = 0, 1/64, …, 1. For example, i = 32 gives s = 0.5.
        List(steps + 1) { i ->
            val s = i.toFloat() / steps
            OkhsvColor(okhsv.hue, s, trackV).toComposeColor()
        }.toImmutableList()
    }

    // Keyed on the whole color because the thumb uses both hue and saturation.
    val thumbColor: Color = remember(okhsv, trackV) {
        OkhsvColor(okhsv.hue, okhsv.saturation, trackV).toComposeColor()
    }

    val interaction = remember(state) { SliderInteractionGuard(state) }
    val onValueChange: (Float) -> Unit = remember(interaction, state) {
        { new ->
            interaction.begin()
            state.updateOkhsvSaturation(new)
        }
    }
    val onValueChangeFinished: () -> Unit = remember(interaction) { { interaction.end() } }

    ColorSlider(
        value = okhsv.saturation,
        onValueChange = onValueChange,
        trackColors = trackColors,
        modifier = modifier,
        label = label,
        valueLabel = valueLabel,
        onValueChangeFinished = onValueChangeFinished,
        enabled = enabled,
        thumbColor = thumbColor,
        semanticLabel = semanticLabel,
        semanticValueText = semanticValueText,
        colors = colors,
        shapes = shapes,
        thumb = thumb,
        thumbWidth = thumbWidth,
        thumbTrackGap = thumbTrackGap,
    )
}

/**
 * Slider for adjusting the Value (0–100%) component of [ColorPickerState.okhsvColor].
 *
 * ## Coloring modes
 *
 * | [coloringMode]                       | Thumb uses                        | Background gradient uses          |
 * |--------------------------------------|-----------------------------------|-----------------------------------|
 * | [ColoringMode.Independent] (default) | Current `H, V` at fixed `S=0.85`  | Fixed `H=current, S=0.85`         |
 * | [ColoringMode.Contextual]            | Current color                     | V from 0→100% at current `H, S`   |
 *
 * Gradient uses 64 stops.
 *
 * @param state [ColorPickerState]
 * @param modifier Standard Modifier
 * @param enabled Toggle slider
 * @param coloringMode See the mapping table above.
 * @param label Label above slider (defaults to "Value")
 * @param valueLabel Value display (defaults to the current value in percent)
 * @param semanticLabel Accessibility label
 * @param semanticValueText Accessibility value
 * @param colors Per-instance color override
 * @param shapes Per-instance shape override
 * @param thumb Optional custom thumb renderer
 * @param thumbWidth Thumb width
 * @param thumbTrackGap Thumb tracking offset
 */
@Composable
public fun OkhsvValueSlider(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    coloringMode: ColoringMode = ColoringMode.Independent,
    label: ColorSliderText? = { Text("Value") },
    valueLabel: ColorSliderText? = { SliderValueLabel("${state.okhsvColor.intValue}%") },
    semanticLabel: String? = "Value",
    semanticValueText: String? = "${state.okhsvColor.intValue}%",
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    val okhsv = state.okhsvColor
    // Independent mode pins S at 0.85 so the track and thumb keep a visible hue even when the
    // current saturation is zero.
    val trackS = when (coloringMode) {
        ColoringMode.Independent -> 0.85f
        ColoringMode.Contextual -> okhsv.saturation
    }

    val steps = 64
    // Keyed on hue and trackS, not value: every stop sweeps value itself, so dragging this slider
    // never rebuilds the track.
    val trackColors: ImmutableList<Color> = remember(okhsv.hue, trackS) {
        // 65 stops give v = 0, 1/64, …, 1, so the track runs from black at the left to full value
        // at the right.
        List(steps + 1) { i ->
            val v = i.toFloat() / steps
            OkhsvColor(okhsv.hue, trackS, v).toComposeColor()
        }.toImmutableList()
    }

    // Keyed on the whole color because the thumb uses both hue and value.
    val thumbColor: Color = remember(okhsv, trackS) {
        OkhsvColor(okhsv.hue, trackS, okhsv.value).toComposeColor()
    }

    val interaction = remember(state) { SliderInteractionGuard(state) }
    val onValueChange: (Float) -> Unit = remember(interaction, state) {
        { new ->
            interaction.begin()
            state.updateOkhsvValue(new)
        }
    }
    val onValueChangeFinished: () -> Unit = remember(interaction) { { interaction.end() } }

    ColorSlider(
        value = okhsv.value,
        onValueChange = onValueChange,
        trackColors = trackColors,
        modifier = modifier,
        label = label,
        valueLabel = valueLabel,
        onValueChangeFinished = onValueChangeFinished,
        enabled = enabled,
        thumbColor = thumbColor,
        semanticLabel = semanticLabel,
        semanticValueText = semanticValueText,
        colors = colors,
        shapes = shapes,
        thumb = thumb,
        thumbWidth = thumbWidth,
        thumbTrackGap = thumbTrackGap,
    )
}
