/*
 * Fills one card row from a CardItem, reusing the holder's binding for each item it shows.
 */
package app.di3

import androidx.core.content.res.ResourcesCompat

/** A card of the card list: its name and number, and whether it is the chosen one. */
class CardSelectionViewHolder(
    val cardBinding: CardItemBinding,
    val cardPositionListener: CardPositionListener,
) : BaseCardViewHolder(cardBinding) {
    override fun bind(item: CardItem) {
        cardBinding.titleView.text = item.title
        cardBinding.subtitleView.text = item.subtitle
        // first is a colour resource id, resolved through the row's resources with no theme.
        cardBinding.innerCard.setCardBackgroundColor(ResourcesCompat.getColor(itemView.resources, item.first, null))
        cardBinding.iconView.setImageResource(item.second)
    }
}
