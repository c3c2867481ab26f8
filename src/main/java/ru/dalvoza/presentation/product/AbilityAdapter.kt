/*
 * RecyclerView adapter delegate for AbilityItem entries: it inflates item_ability rows, shows each
 * item's name with its icon at the text's start edge, and reports taps by adapter position to
 * itemClickListener. Each holder gets its own click listener and debounce timestamp once, at
 * creation, so binding only updates the text, the icon and clickability.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import mp.ItemAbilityBinding
import ru.pridano.customer.R
import delegates.AdapterDelegate

class AbilityAdapter(
  context: Context,
  val itemClickListener: (Int) -> Unit
) : AdapterDelegate() {

  val inflater = LayoutInflater.from(context)

  override fun isForViewType(item: Any, items: List<Any>): Boolean {
    return item is AbilityItem
  }

  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
    val holder = AbilityViewHolder(inflater.inflate(R.layout.item_ability, parent, false))
    holder.itemView.setOnClickListener(AbilityClickListener(Ref.LongRef(), this, holder));

    return holder
  }

  override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    val abilityItem = item as AbilityItem
    val abilityHolder = holder as AbilityViewHolder

    // Set on every bind because holders are reused, so the enabled state of a previously bound
    // item never carries over to the next one.
    abilityHolder.itemView.isClickable = abilityItem.enabled

    with(abilityHolder.binding) {
      title.text = abilityItem.name
      title.setCompoundDrawablesRelativeWithIntrinsicBounds(abilityItem.icon, null, null, null)
    }
  }

  class AbilityItem(val key: String, val name: String, val icon: Drawable, val enabled: Boolean)

  class AbilityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemAbilityBinding.bind(itemView)

  }

}
