package codes.side.colorpicker.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of a slider's thumb: its [thumbWidth], and the [thumbTrackGap] cut into the track on each side of it. */
@Immutable
data class ColorPickerDimensions(
    val thumbWidth: Dp = 8.dp,
    val thumbTrackGap: Dp = 3.dp,
)
