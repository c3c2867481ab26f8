/*
 * Tells RecyclerView's DiffUtil how to compare card items: identity is decided by id, and contents
 * by the first and second fields.
 */
package app.di3

import androidx.recyclerview.widget.DiffUtil.ItemCallback as ItemDiffCallback

internal class CardItemDiffCallback() : ItemDiffCallback<CardItem>() {
  /**
   * Items count as the same when their ids match.
   */
  public override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.id == newItem.id

  public override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.first == newItem.first &&
      oldItem.second == newItem.second

  /**
   * When the contents differ, the new first and second values are sent as a CardStatus payload, so
   * the bound view can update in place instead of rebinding fully.
   */
  public override fun getChangePayload(oldItem: CardItem, newItem: CardItem): Any? = if (oldItem.first == newItem.first && oldItem.second == newItem.second) {
    null
  }
  else {
    CardStatus(newItem.first, newItem.second)
  }
}
