/*
 * Binds the models into one sealed type, so a when over them needs no else branch.
 */
package codes.side.colorpicker.model

/**
 * The common type of every colour model the pickers work with. Each model carries an [alpha]
 * in `[0, 1]` beside its own channels.
 */
sealed interface PickerColor {
    val alpha: Float
}
