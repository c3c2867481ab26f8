/*
 * Tags passed to notifyItemRangeChanged so a cell rebinds only its changed part.
 */
package ru.dalvoza.presentation.product

/** What changed in a size cell of the product page (SizeSelectorAdapter binds only that part again). */
enum class Payload {
    UPDATE_SELECTED,
    UPDATE_QUANTITY,
}
