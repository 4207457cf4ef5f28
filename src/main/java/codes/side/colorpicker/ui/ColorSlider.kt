/*
 * Draws a Material 3 slider with its own track. The built-in track is an empty spacer, and a
 * drawBehind modifier paints a checkerboard and a gradient across the slider's width, cut open
 * around the thumb. The thumb is either a default rounded box or the caller's composable, and both
 * get thumbColor as LocalContentColor. A disabled slider is drawn through a faded, desaturated
 * layer. Values run over 0..1, and hueFromFraction maps them to degrees.
 */
package codes.side.colorpicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import codes.side.colorpicker.theme.ColorPickerColors
import codes.side.colorpicker.theme.ColorPickerDefaults
import codes.side.colorpicker.theme.ColorPickerShapes
import kotlinx.collections.immutable.ImmutableList

/** A slider's label or value label. */
typealias ColorSliderText = @Composable () -> Unit

/** A slider's thumb, given the slider's interactions; it reads the thumb colour as `LocalContentColor`. */
typealias ColorSliderThumb = @Composable (InteractionSource) -> Unit

/** The slider fraction 0..1 back to a hue in degrees: 0.5 is 180°. */
fun hueFromFraction(fraction: Float): Float = fraction * 360f

/**
 * The track is drawn centred in the slider's height, and the default 28 dp thumb overhangs it
 * above and below.
 */
private val TrackHeight = 20.dp
private val ThumbHeight = 28.dp

/**
 * A slider over 0..1 whose track shows [trackColors] as a gradient over a transparency
 * checkerboard, with a gap of [thumbTrackGap] on each side of the thumb.
 *
 * @param fromTrackStart whether the gradient runs from the track's start edge to its end edge;
 *   otherwise it runs between the thumb's centre at 0 and at 1, so the colour under the thumb's
 *   centre is the colour of its value.
 * @param thumbColor the default thumb's fill, and `LocalContentColor` inside a custom [thumb].
 * @param semanticLabel the slider's content description for accessibility.
 * @param semanticValueText the slider's value as accessibility reads it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    trackColors: ImmutableList<Color>,
    thumbColor: Color,
    modifier: Modifier = Modifier,
    label: ColorSliderText? = null,
    valueLabel: ColorSliderText? = null,
    onValueChangeFinished: (() -> Unit)? = null,
    enabled: Boolean = true,
    fromTrackStart: Boolean = false,
    semanticLabel: String? = null,
    semanticValueText: String? = null,
    colors: ColorPickerColors = ColorPickerDefaults.currentColors(),
    shapes: ColorPickerShapes = ColorPickerDefaults.currentShapes(),
    thumb: ColorSliderThumb? = null,
    thumbWidth: Dp = ColorPickerDefaults.currentDimensions().thumbWidth,
    thumbTrackGap: Dp = ColorPickerDefaults.currentDimensions().thumbTrackGap,
) {
    // Remembered so that the same source reaches both Slider and a custom thumb, letting the thumb
    // react to press and drag.
    val interactionSource = remember { MutableInteractionSource() }
    val checkerboard = rememberCheckerboardBrush(CheckerboardCellSize, colors.checkerboardLight, colors.checkerboardDark)
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        label?.invoke()
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        // Only the properties given are set, so a null label adds nothing here.
                        semanticLabel?.let { contentDescription = it }
                        semanticValueText?.let { stateDescription = it }
                    }
                    .then(if (enabled) Modifier else Modifier.disabledLook(colors))
                    .drawBehind {
                        val half = thumbWidth.toPx() / 2
                        val gap = thumbTrackGap.toPx()
                        val trackHeight = TrackHeight.toPx()
                        // The thumb's centre runs from half to width − half, so the thumb never
                        // hangs past the track's ends. Example: width 208 px, half 4 px and value
                        // 0.5 give 4 + 0.5 × 200 = 104.
                        val thumbCenter = half + value.coerceIn(0f, 1f) * (size.width - 2 * half)
                        val brush = if (fromTrackStart) {
                            Brush.horizontalGradient(trackColors, 0f, size.width)
                        } else {
                            // The gradient's ends sit at the extremes of the thumb centre, and the
                            // default clamp tiling paints the outer half-thumb strips in the end
                            // colours.
                            Brush.horizontalGradient(trackColors, half, size.width - half)
                        }
                        // The outline is sized to the track, not the slider, and is translated
                        // down to centre it.
                        val outline = shapes.trackShape.createOutline(Size(size.width, trackHeight), layoutDirection, this)
                        // ClipOp.Difference draws everywhere except a strip of thumb width plus
                        // the gap on each side, so the track looks split around the thumb.
                        clipRect(left = thumbCenter - half - gap, right = thumbCenter + half + gap, clipOp = ClipOp.Difference) {
                            translate(top = (size.height - trackHeight) / 2) {
                                // The checkerboard goes first so translucent track colours show it
                                // through.
                                drawOutline(outline, checkerboard)
                                drawOutline(outline, brush)
                            }
                        }
                    },
                enabled = enabled,
                onValueChangeFinished = onValueChangeFinished,
                interactionSource = interactionSource,
                thumb = {
                    CompositionLocalProvider(LocalContentColor provides thumbColor) {
                        // A custom thumb gets the shared interaction source so it can follow the
                        // slider's interaction state.
                        if (thumb != null) {
                            thumb(interactionSource)
                        } else {
                            // The default thumb is filled with thumbColor and edged in the theme's
                            // outline colour, so it stays distinct from a track of the same
                            // colour.
                            Box(
                                Modifier
                                    .size(thumbWidth, ThumbHeight)
                                    .background(thumbColor, shapes.thumbShape)
                                    .border(1.dp, MaterialTheme.colorScheme.outline, shapes.thumbShape),
                            )
                        }
                    }
                },
                track = { Spacer(Modifier.fillMaxWidth().height(TrackHeight)) },
            )
            // The value label comes after the slider, which takes the remaining width through
            // weight(1f).
            valueLabel?.invoke()
        }
    }
}

/** Draws the content through a layer with [ColorPickerColors.disabledAlpha] and its saturation scaled by [ColorPickerColors.disabledSaturation]. */
private fun Modifier.disabledLook(colors: ColorPickerColors): Modifier = drawWithContent {
    // The paint's alpha and filter apply when the layer is composited at restore, to everything
    // drawn into the layer at once.
    val paint = Paint().apply {
        alpha = colors.disabledAlpha
        // Saturation 0 gives greyscale, 1 leaves colours unchanged, and values in between blend
        // the two.
        colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(colors.disabledSaturation) })
    }
    drawIntoCanvas { canvas ->
        canvas.saveLayer(size.toRect(), paint)
        drawContent()
        canvas.restore()
    }
}
