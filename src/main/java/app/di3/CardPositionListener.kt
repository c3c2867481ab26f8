package app.di3

/** Hears which row of the card list the customer tapped. */
typealias CardPositionListener = (CardPosition) -> Unit
