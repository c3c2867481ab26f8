package app.di3

import androidx.recyclerview.widget.DiffUtil.ItemCallback as ItemDiffCallback

internal class CardItemDiffCallback() : ItemDiffCallback<CardItem>() {
  /**
   * Items count as the same when either the first or the second field matches.
   */
  public override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.second == newItem.second ||
      oldItem.first == newItem.first

  public override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.id == newItem.id

  /**
   * A null payload is returned when both fields are unchanged. Otherwise the payload carries only
   * the new first and second values.
   */
  public override fun getChangePayload(oldItem: CardItem, newItem: CardItem): Any? = if (oldItem.first == newItem.first && oldItem.second == newItem.second) {
    null
  }
  else {
    CardStatus(newItem.first, newItem.second)
  }
}
