/*
 * Shows cards in a list with clickable selection holders. For a CardStatus payload it updates only
 * the status colour and icon, and any other update triggers a full rebind.
 */
package app.di3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat

internal class CardSelectionAdapter(
    cardsItemDiffUtilCallback: CardItemDiffCallback,
    cardPositionListener: CardPositionListener
) : ClickableListAdapter<CardItem, BaseCardViewHolder, CardPosition>(cardPositionListener, cardsItemDiffUtilCallback) {

    /**
     * The view type is ignored, so every holder is a CardSelectionViewHolder sharing the adapter's
     * position listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseCardViewHolder =
        CardSelectionViewHolder(
            CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            cardPositionListener
        )

    val cardPositionListener: CardPositionListener = cardPositionListener

    override fun onBindViewHolder(
        holder: BaseCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last payload counts. For example, [CardStatus, other] or an empty list leads to
        // a full rebind.
        val payload = payloads.lastOrNull()
        if (payload !is CardStatus) {
            onBindViewHolder(holder, position)

        } else {
            (holder as? CardSelectionViewHolder)?.let {
                val backgroundColorRes =
                    payload.backgroundColor

                val statusImageRes = payload.statusImage

                with(it.cardBinding) {
                    // backgroundColor is a colour resource id, resolved against the holder's
                    // resources without a theme.
                    innerCard.setCardBackgroundColor(
                        ResourcesCompat.getColor(it.itemViewBinding.root.resources, backgroundColorRes, null)
                    )

                    iconView.setImageResource(
                        statusImageRes
                    )
                }
            }
        }
    }
}
