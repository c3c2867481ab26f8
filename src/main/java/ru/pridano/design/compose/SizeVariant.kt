/*
 * Closed set of two sizes, so a when over Big and Small needs no else branch.
 */
package ru.pridano.design.compose

/**
 * Size of QaButtonRounded: paddings and text style follow it.
 */
sealed interface SizeVariant {
    object Big : SizeVariant
    object Small : SizeVariant
}
