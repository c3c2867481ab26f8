/*
 * Describes one tab by id, title and click callback, with equality and hashing over all three
 * fields.
 */
package ru.pridano.design.compose.designsystem

class BaseTabItem(
    val id: String,
    val title: String,
    val onClick: () -> Unit,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseTabItem) return false
        if (id != other.id) return false
        if (title != other.title) return false
        // Lambdas do not override equals, so two items with the same id and title but separately
        // created onClick lambdas are unequal.
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseTabItem(id=$id, title=$title, onClick=$onClick)"
    }
}
