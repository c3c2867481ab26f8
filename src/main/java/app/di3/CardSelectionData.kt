package app.di3

/** The card choice that a full-emission request is made for. */
class CardSelectionData
