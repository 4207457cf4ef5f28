/*
 * Hue, saturation and lightness sliders that each edit one channel of a shared ColorPickerState's
 * HSL colour. Each public slider builds its gradient stops and thumb colour, then hands them to
 * HslChannelSlider. HslChannelSlider wraps ColorSlider: on each change it applies a copy function
 * to the state's current HslColor and writes the result back through updateFromHsl. A
 * SliderInteractionGuard opens when a change begins and closes when the drag finishes. Track and
 * thumb colours are remembered against only the channels they depend on, so dragging one slider
 * rebuilds just the tracks that its value feeds.
 */
package codes.side.colorpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import codes.side.colorpicker.conversion.toComposeColor
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.state.ColorPickerState
import codes.side.colorpicker.state.ColoringMode
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults
import codes.side.colorpicker.theme.ColorPickerShapes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

// The HSL sliders colour their tracks as the Okhsv sliders do: ColoringMode.Independent (or null)
// pins the other channels at full saturation and lightness 0.5, ColoringMode.Contextual uses the
// current colour's. HSL is piecewise linear in sRGB, so a few stops draw each track exactly.

/** Slider for the Hue (0–360°) of [ColorPickerState.hslColor]. */
@Composable
fun HueSlider(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    coloringMode: ColoringMode? = ColoringMode.Independent,
    label: ColorSliderText? = ComposableSingletonsHslSlidersKt.hueLabel,
    valueLabel: ColorSliderText? = { SliderValueLabel("${state.hslColor.intHue}°") },
    semanticLabel: String? = "Hue",
    semanticValueText: String? = "${state.hslColor.intHue}°",
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    // Only ColoringMode.Contextual switches to the current colour's channels, so a null
    // coloringMode draws exactly like Independent.
    val hsl = state.hslColor
    val contextual = coloringMode == ColoringMode.Contextual
    val trackS = if (contextual) hsl.saturation else 1f
    val trackL = if (contextual) hsl.lightness else 0.5f
    // One stop per 60°, where HSL's hue ramps change direction.
    val trackColors = remember(trackS, trackL) { hslStops(6) { HslColor(hueFromFraction(it), trackS, trackL) } }
    // The thumb is painted with the same pinned saturation and lightness as the track, so it
    // matches the gradient under it rather than the full picked colour.
    HslChannelSlider(
        state = state,
        value = hsl.hue / 360f,
        update = { color, fraction -> color.copy(hue = hueFromFraction(fraction)) },
        trackColors = trackColors,
        thumbColor = remember(hsl.hue, trackS, trackL) { HslColor(hsl.hue, trackS, trackL).toComposeColor() },
        modifier = modifier, enabled = enabled, label = label, valueLabel = valueLabel,
        semanticLabel = semanticLabel, semanticValueText = semanticValueText, colors = colors, shapes = shapes,
        thumb = thumb, thumbWidth = thumbWidth, thumbTrackGap = thumbTrackGap,
    )
}

/** Slider for the Saturation (0–100%) of [ColorPickerState.hslColor]. */
@Composable
fun SaturationSlider(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    coloringMode: ColoringMode? = ColoringMode.Independent,
    label: ColorSliderText? = ComposableSingletonsHslSlidersKt.saturationLabel,
    valueLabel: ColorSliderText? = { SliderValueLabel("${state.hslColor.intSaturation}%") },
    semanticLabel: String? = "Saturation",
    semanticValueText: String? = "${state.hslColor.intSaturation}%",
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    // The saturation track depends on hue and, when contextual, lightness. Its stops are
    // recomputed only when one of those keys changes.
    val hsl = state.hslColor
    val trackL = if (coloringMode == ColoringMode.Contextual) hsl.lightness else 0.5f
    // hslStops(1) gives two stops: fraction 0 is the grey at trackL and fraction 1 is full
    // saturation, for example hue 90 at lightness 0.5 running from grey to a vivid yellow-green.
    val trackColors = remember(hsl.hue, trackL) { hslStops(1) { HslColor(hsl.hue, it, trackL) } }
    HslChannelSlider(
        state = state,
        value = hsl.saturation,
        update = { color, fraction -> color.copy(saturation = fraction) },
        trackColors = trackColors,
        thumbColor = remember(hsl.hue, hsl.saturation, trackL) { HslColor(hsl.hue, hsl.saturation, trackL).toComposeColor() },
        modifier = modifier, enabled = enabled, label = label, valueLabel = valueLabel,
        semanticLabel = semanticLabel, semanticValueText = semanticValueText, colors = colors, shapes = shapes,
        thumb = thumb, thumbWidth = thumbWidth, thumbTrackGap = thumbTrackGap,
    )
}

/** Slider for the Lightness (0–100%) of [ColorPickerState.hslColor]. */
@Composable
fun LightnessSlider(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    coloringMode: ColoringMode? = ColoringMode.Independent,
    label: ColorSliderText? = ComposableSingletonsHslSlidersKt.lightnessLabel,
    valueLabel: ColorSliderText? = { SliderValueLabel("${state.hslColor.intLightness}%") },
    semanticLabel: String? = "Lightness",
    semanticValueText: String? = "${state.hslColor.intLightness}%",
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    // The lightness track is keyed on hue and, when contextual, saturation. Dragging lightness
    // itself only recolours the thumb.
    val hsl = state.hslColor
    val trackS = if (coloringMode == ColoringMode.Contextual) hsl.saturation else 1f
    // Black, the pure colour at 0.5, and white.
    val trackColors = remember(hsl.hue, trackS) { hslStops(2) { HslColor(hsl.hue, trackS, it) } }
    // The thumb uses the real lightness but the pinned saturation, so in Independent mode a colour
    // at saturation 0.2 still shows a fully saturated thumb.
    HslChannelSlider(
        state = state,
        value = hsl.lightness,
        update = { color, fraction -> color.copy(lightness = fraction) },
        trackColors = trackColors,
        thumbColor = remember(hsl.hue, trackS, hsl.lightness) { HslColor(hsl.hue, trackS, hsl.lightness).toComposeColor() },
        modifier = modifier, enabled = enabled, label = label, valueLabel = valueLabel,
        semanticLabel = semanticLabel, semanticValueText = semanticValueText, colors = colors, shapes = shapes,
        thumb = thumb, thumbWidth = thumbWidth, thumbTrackGap = thumbTrackGap,
    )
}

/** steps + 1 track stops, at fractions 0, 1/steps, …, 1. */
private fun hslStops(steps: Int, color: (Float) -> HslColor): ImmutableList<Color> =
    List(steps + 1) { i -> color(i.toFloat() / steps).toComposeColor() }.toImmutableList()

/** A [ColorSlider] that writes [update] of the state's HSL colour, tracking the drag through a guard. */
@Composable
private fun HslChannelSlider(
    state: ColorPickerState,
    value: Float,
    update: (HslColor, Float) -> HslColor,
    trackColors: ImmutableList<Color>,
    thumbColor: Color,
    modifier: Modifier,
    enabled: Boolean,
    label: ColorSliderText?,
    valueLabel: ColorSliderText?,
    semanticLabel: String?,
    semanticValueText: String?,
    colors: ColorPickerColors,
    shapes: ColorPickerShapes,
    thumb: ColorSliderThumb?,
    thumbWidth: Dp,
    thumbTrackGap: Dp,
) {
    // Keyed on state, so a new state object gets its own guard and one state's drag is never
    // closed through another's guard.
    val interaction = remember(state) { SliderInteractionGuard(state) }
    // ColorSlider reports fractions in 0..1. The update lambda maps each fraction onto its own
    // channel, and each public slider turns its channel back into a fraction for value.
    ColorSlider(
        value = value,
        onValueChange = remember(interaction, state) {
            { fraction: Float ->
                interaction.begin()
                // The lambda reads state.hslColor at call time, not the composed hsl. A change
                // made elsewhere since the last recomposition is kept, and only this slider's
                // channel is replaced. begin() runs before every write, while end() comes only
                // from onValueChangeFinished.
                state.updateFromHsl(update(state.hslColor, fraction))
            }
        },
        trackColors = trackColors,
        modifier = modifier,
        label = label,
        valueLabel = valueLabel,
        onValueChangeFinished = remember(interaction) { { interaction.end() } },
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
