/*
 * Holds a rating kept as a String and an Int review count, with value equality over both. hashCode
 * mixes the two with the 31 multiplier, so equal instances hash alike.
 */
package ru.pridano.design.compose.designsystem

class BaseItemReviewState(
    val rating: String,
    val reviewCount: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseItemReviewState) return false
        if (rating != other.rating) return false
        if (reviewCount != other.reviewCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rating.hashCode()
        result = 31 * result + reviewCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseItemReviewState(rating=$rating, reviewCount=$reviewCount)"
    }
}
