package codes.side.colorpicker.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import codes.side.colorpicker.conversion.toComposeColor
import codes.side.colorpicker.state.ColorPickerState
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults
import codes.side.colorpicker.theme.ColorPickerShapes
import kotlinx.collections.immutable.persistentListOf

/**
 * A slider that edits the alpha of the color held by [state].
 *
 * @param modifier the Modifier to be applied to this slider.
 * @param state the state of this Color Picker.
 * @param semanticLabel a label to set for accessibility.
 * @param semanticValueText a slider value text to set for accessibility.
 * @param label a label for this slider which describes it to the user, which should be kept brief.
 * @param valueLabel a label which presents the value of this slider to the user.
 * @param enabled whether this slider is enabled, disabled sliders are not interactive.
 * @param colors the colors to be used by this slider.
 * @param shapes the shapes to be used by this slider.
 * @param thumb a custom thumb drawn in [ColorSlider]s.
 * @param thumbWidth the width of the thumb.
 * @param thumbTrackGap the gap between the track and the thumb.
 */
@Composable
fun AlphaSlider(
  state: ColorPickerState,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  label: @Composable () -> Unit = { },
  valueLabel: @Composable () -> Unit = { SliderValueLabel(text = state.hslColor.intAlpha.toString()) },
  semanticLabel: String = "Alpha",
  semanticValueText: String = state.hslColor.intAlpha.toString(),
  colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
  shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
  thumb: @Composable ((InteractionSource) -> Unit)? = null,
  thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
  thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
  val hslColor = state.hslColor
  val hue = hslColor.hue
  val saturation = hslColor.saturation
  val lightness = hslColor.lightness

  // Keyed on hue, saturation and lightness only, so dragging alpha does not rebuild the gradient.
  // Alpha is forced to 1 so the track's end color stays fully opaque whatever the current alpha
  // is.
  val opaqueColor = remember(hue, saturation, lightness) { hslColor.copy(alpha = 1F).toComposeColor() }

  val gradientColors = remember(opaqueColor) {
    // The track runs from the same color at zero alpha to fully opaque, so each position previews
    // that alpha.
    persistentListOf(opaqueColor.copy(alpha = 0F), opaqueColor)
  }

  // Keyed on the whole color, alpha included, so the thumb shows the current translucency.
  val thumbColor = remember(hslColor) { hslColor.toComposeColor() }

  // A new guard is created only when a different state object is passed in.
  val interactionGuard = remember(state) { SliderInteractionGuard(state) }

  ColorSlider(
    value = hslColor.alpha,
    onValueChange = remember(interactionGuard, state) {
      { value: Float ->
        interactionGuard.begin()
        // begin() runs on every value change, before the state is updated.
        state.updateAlpha(value)
      }
    },
    trackColors = gradientColors,
    thumbColor = thumbColor,
    modifier = modifier,
    label = label,
    valueLabel = valueLabel,
    onValueChangeFinished = remember(interactionGuard) {
      {
        // Pairs with the begin() calls made in onValueChange once the drag finishes.
        interactionGuard.end()
      }
    },
    enabled = enabled,
    fromTrackStart = true,
    semanticLabel = semanticLabel,
    semanticValueText = semanticValueText,
    colors = colors,
    shapes = shapes,
    thumb = thumb,
    thumbWidth = thumbWidth,
    thumbTrackGap = thumbTrackGap
  )
}
