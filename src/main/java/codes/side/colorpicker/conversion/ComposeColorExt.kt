package codes.side.colorpicker.conversion

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import codes.side.colorpicker.model.CmykColor
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.model.LabColor
import codes.side.colorpicker.model.OkhslColor
import codes.side.colorpicker.model.OkhsvColor
import codes.side.colorpicker.model.OklabColor
import codes.side.colorpicker.model.OklchColor
import codes.side.colorpicker.model.RgbColor

/** Converts this [RgbColor] model to a Compose [Color] in the sRGB color space. */
public fun RgbColor.toComposeColor(): Color =
    Color(red = red, green = green, blue = blue, alpha = alpha)

/** Converts this [HslColor] model to a Compose [Color] in the sRGB color space. */
public fun HslColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/** Converts this [CmykColor] model to a Compose [Color] in the sRGB color space. */
public fun CmykColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/** Converts this [LabColor] model to a Compose [Color] in the sRGB color space. */
public fun LabColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/** Converts this [OklabColor] model to a Compose [Color] in the sRGB color space. */
public fun OklabColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/** Converts this [OklchColor] model to a Compose [Color] in the sRGB color space. */
public fun OklchColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/** Converts this [OkhslColor] model to a Compose [Color] in the sRGB color space. */
public fun OkhslColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/** Converts this [OkhsvColor] model to a Compose [Color] in the sRGB color space. */
public fun OkhsvColor.toComposeColor(): Color = toRgb(this).toComposeColor()

/**
 * Converts this Compose [Color] into an [RgbColor] in sRGB space, preserving alpha and coercing
 * channels to `[0, 1]`.
 *
 * @throws IllegalArgumentException if the color is [Color.Unspecified].
 */
public fun Color.toRgbColor(): RgbColor {
    // Unspecified is a sentinel rather than a real color, so it is rejected instead of being
    // converted into whatever channel values it carries.
    require(this != Color.Unspecified) { "Cannot convert Color.Unspecified to RgbColor" }
    // Colors in other spaces, such as Display P3 or linear sRGB, are converted first, because
    // RgbColor and every conversion built on it assume sRGB channels.
    val srgb = this.convert(ColorSpaces.Srgb)
    // Each channel, alpha included, is forced into [0, 1] on its own. An out-of-range value is
    // clipped per channel rather than gamut-mapped, so hue can shift. In-range values pass through
    // unchanged.
    return RgbColor(
        srgb.red.coerceIn(0f, 1f),
        srgb.green.coerceIn(0f, 1f),
        srgb.blue.coerceIn(0f, 1f),
        srgb.alpha.coerceIn(0f, 1f),
    )
}

/** Converts a Compose [Color] into an [HslColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toHslColor(): HslColor = toHsl(toRgbColor())

/** Converts a Compose [Color] into a [CmykColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toCmykColor(): CmykColor = toCmyk(toRgbColor())

/** Converts a Compose [Color] into a [LabColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toLabColor(): LabColor = toLab(toRgbColor())

/** Converts a Compose [Color] into an [OklabColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toOklabColor(): OklabColor = toOklab(toRgbColor())

/** Converts a Compose [Color] into an [OklchColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toOklchColor(): OklchColor = toOklch(toRgbColor())

/** Converts a Compose [Color] into an [OkhslColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toOkhslColor(): OkhslColor = toOkhsl(toRgbColor())

/** Converts a Compose [Color] into an [OkhsvColor]. @throws IllegalArgumentException if unspecified. */
public fun Color.toOkhsvColor(): OkhsvColor = toOkhsv(toRgbColor())
