package codes.side.colorpicker.state

/** How a slider colours its track and thumb. */
enum class ColoringMode {
    /** Fixed values for the other channels, so the track looks the same whatever the colour. */
    Independent,

    /** The current colour's other channels, so the track previews each position. */
    Contextual,
}
