/*
 * Names the two button looks, filled and outlined, as singleton subtypes.
 */
package ru.pridano.design.compose

sealed class QaButtonVariant() {

    object FilledVariant : QaButtonVariant()

    object OutlinedVariant : QaButtonVariant()

}
