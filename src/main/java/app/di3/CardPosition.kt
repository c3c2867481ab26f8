package app.di3

/**
 * The position of a card in the list of the customer's cards.
 */
data class CardPosition(val position: Int)
