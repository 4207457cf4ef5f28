/*
 * Groups three chroma values into one immutable, value-compared data class.
 */
package codes.side.colorpicker.conversion

data class ChromaAnchors(
    val c0: Double,
    val cMid: Double,
    val cMax: Double,
)
