/*
 * Models a product rating as unavailable, still loading, or available with a rating value and a
 * review count.
 */
package ru.dalvoza.presentation.product.review

internal sealed interface RatingState {
    object Unavailable : RatingState
    object Loading : RatingState
    data class RatingAvailable(val rating: Float, val reviewsQuantity: Int) : RatingState
}
