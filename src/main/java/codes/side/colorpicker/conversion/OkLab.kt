/*
 * Holds one Oklab color as lightness l and axes a and b, with value equality.
 */
package codes.side.colorpicker.conversion

data class OkLab(val l: Double, val a: Double, val b: Double)
