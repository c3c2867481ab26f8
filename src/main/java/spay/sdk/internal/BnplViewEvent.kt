/*
 * The plan screen's events; only Touch carries data, the tapped link's index and url, and it
 * compares by value.
 */
package spay.sdk.internal

/** What happens on the instalment plan's screen: shown, hidden, a link or a card tapped, the conditions approved. */
internal sealed class BnplViewEvent {
    object Back : BnplViewEvent()
    object Close : BnplViewEvent()
    object Appear : BnplViewEvent()
    object Disappear : BnplViewEvent()
    object ApproveClick : BnplViewEvent()

    /** The agreement's link number [linkIndex] in the offer's text, to [url]. */
    data class Touch(val linkIndex: Int, val url: String) : BnplViewEvent()
}
