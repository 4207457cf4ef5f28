/*
 * Two composable entry points build an HSL color picker. The state-based one lays out hue,
 * saturation, lightness and optional alpha sliders in a themed column. The value-based one turns a
 * plain HslColor and change callback into a ColorPickerState, then delegates to the first. Each
 * slider slot defaults to the matching library slider, bound to the same state, enabled flag,
 * coloring mode and thumb.
 */
package codes.side.colorpicker.ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.state.ColorPickerState
import codes.side.colorpicker.state.ColoringMode
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults
import codes.side.colorpicker.theme.ColorPickerShapes
import codes.side.colorpicker.theme.ColorPickerTheme

/**
 * Slot defaults can read state, enabled, coloringMode and thumb because Kotlin default expressions
 * may reference earlier parameters; a custom slot gets none of these unless it captures them
 * itself.
 */
@Composable
fun HslColorPicker(
    state: ColorPickerState,
    modifier: Modifier = Modifier,
    showAlpha: Boolean = true,
    enabled: Boolean = true,
    coloringMode: ColoringMode? = ColoringMode.Independent,
    colors: ColorPickerColors? = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes? = ColorPickerDefaults.currentShapes(),
    thumb: (@Composable (InteractionSource) -> Unit)? = null,
    hueSlider: @Composable () -> Unit = {
        HueSlider(
            state = state,
            enabled = enabled,
            coloringMode = coloringMode,
            thumb = thumb,
        )
    },
    saturationSlider: @Composable () -> Unit = {
        SaturationSlider(
            state = state,
            enabled = enabled,
            coloringMode = coloringMode,
            thumb = thumb,
        )
    },
    lightnessSlider: @Composable () -> Unit = {
        LightnessSlider(
            state = state,
            enabled = enabled,
            coloringMode = coloringMode,
            thumb = thumb,
        )
    },
    alphaSlider: @Composable () -> Unit = {
        AlphaSlider(
            state = state,
            enabled = enabled,
            thumb = thumb,
        )
    },
) {
    // The theme wraps the whole column, so custom slots render under the same colors and shapes as
    // the default sliders.
    ColorPickerTheme(
        colors = colors,
        shapes = shapes,
    ) {
        // Sliders sit 12 dp apart; with showAlpha false the column holds three rows.
        Column(
            modifier = modifier.disabledInput(enabled),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            hueSlider()
            saturationSlider()
            lightnessSlider()
            // The alpha slot is composed only when showAlpha is true, so a custom alphaSlider is
            // never invoked otherwise.
            if (showAlpha) {
                alphaSlider()
            }
        }
    }
}

/**
 * The caller owns the color value, receives edits through onColorChange and passes the next color
 * back in.
 */
@Composable
fun HslColorPicker(
    color: HslColor,
    onColorChange: (HslColor) -> Unit,
    modifier: Modifier = Modifier,
    showAlpha: Boolean = true,
    enabled: Boolean = true,
    coloringMode: ColoringMode? = ColoringMode.Independent,
    colors: ColorPickerColors? = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes? = ColorPickerDefaults.currentShapes(),
    thumb: (@Composable (InteractionSource) -> Unit)? = null,
) {
    // read takes hslColor from the state, and write applies each incoming value
    // through updateFromHsl.
    val state = rememberHoistedColorState(
        color = color,
        read = ColorPickerState::hslColor,
        write = ColorPickerState::updateFromHsl,
        onColorChange = onColorChange
    )
    // Every option is forwarded unchanged, so the slider slots keep their defaults bound to the
    // remembered state.
    HslColorPicker(
        state = state,
        modifier = modifier,
        showAlpha = showAlpha,
        enabled = enabled,
        coloringMode = coloringMode,
        colors = colors,
        shapes = shapes,
        thumb = thumb
    )
}
