package codes.side.colorpicker.conversion

/**
 * Where an alpha channel appears in a hex color string.
 *
 * - [None]: no alpha.
 * - [First]: alpha comes before the color channels.
 * - [Last]: alpha comes after the color channels.
 */
public enum class HexAlpha {
    None,
    /**
     * With RGB channels, First means ARGB order and Last means RGBA.
     */
    First,
    Last,
}
