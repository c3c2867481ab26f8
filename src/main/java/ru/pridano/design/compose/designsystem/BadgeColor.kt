/*
 * Five fixed badge colour schemes as data objects, which compare and print by name, plus
 * BadgeCard, which pairs a badge's text with one of them.
 */
package ru.pridano.design.compose.designsystem

/** Colour scheme of a badge (BaseBadge): fill and text colours go together. */
sealed class BadgeColor {
    data object RedLight : BadgeColor()
    data object GreenLight : BadgeColor()
    data object Green : BadgeColor()
    data object Gray : BadgeColor()
    data object Black : BadgeColor()
}

/** A card's badge: its text and colour scheme. */
data class BadgeCard(
    val text: String,
    val color: BadgeColor,
)
