package codes.side.colorpicker.util

import codes.side.colorpicker.model.HslColor
import kotlin.random.Random

/** Random hue; when [pure], saturation is full and lightness is 0.5. */
fun randomHslColor(pure: Boolean = false): HslColor {
    // Hue falls in [0, 360); non-pure saturation and lightness stay below 1.
    return HslColor(
        Random.nextFloat() * 360,
        if (pure) 1f else Random.nextFloat(),
        if (pure) 0.5f else Random.nextFloat()
    )
}
