/*
 * Card selection outcomes: dismissed, confirmed, or a chosen card with its position.
 */
package spay.sdk.internal

import app.di3.CardPosition

public sealed class CardSelectionState {

    public object Dismiss : CardSelectionState()
    public object Confirm : CardSelectionState()
    public class CardSelected(val selectedCardPosition: CardPosition) : CardSelectionState()
}
