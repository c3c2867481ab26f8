/*
 * Holds a card's content: a title, two optional descriptions, border and arrow flags, an optional
 * badge, a list of MetroCard entries and an optional click callback. Equality, hashing and
 * toString cover every constructor field plus onMenuClick.
 */
package ru.pridano.design.compose.designsystem

class Card(
    val title: String,
    val description: String?,
    val additionalDescription: String?,
    val isBordered: Boolean,
    val badge: BadgeCard?,
    val metro: List<MetroCard>,
    val isArrowVisible: Boolean,
    val onClick: (() -> Unit)?,
) {
    /**
     * Not a constructor parameter and always null, so it never makes two cards differ in equals or
     * hashCode.
     */
    val onMenuClick: (() -> Unit)? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Card) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (additionalDescription != other.additionalDescription) return false
        if (isBordered != other.isBordered) return false
        if (badge != other.badge) return false
        // List equality depends on element order and on MetroCard's own equals.
        if (metro != other.metro) return false
        if (isArrowVisible != other.isArrowVisible) return false
        if (onMenuClick != other.onMenuClick) return false
        // Lambdas compare by identity, so cards rebuilt with fresh lambdas are unequal even when
        // all their text matches.
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields add 0 when null, so a missing description and a missing badge still give
        // a stable hash.
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (additionalDescription?.hashCode() ?: 0)
        result = 31 * result + isBordered.hashCode()
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + metro.hashCode()
        result = 31 * result + isArrowVisible.hashCode()
        result = 31 * result + (onMenuClick?.hashCode() ?: 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Card(title=$title, description=$description, additionalDescription=$additionalDescription, isBordered=$isBordered, badge=$badge, metro=$metro, isArrowVisible=$isArrowVisible, onMenuClick=$onMenuClick, onClick=$onClick)"
    }
}
