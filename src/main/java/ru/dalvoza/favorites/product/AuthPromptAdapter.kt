/*
 * Adapter delegate for the sign-in prompt cell: it claims items of type AuthPromptItem, inflates
 * the prompt layout and wires the login text to the item click callback through a throttled
 * listener.
 */
package ru.dalvoza.favorites.product

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemFavoriteAuthBinding
import ru.pridano.customer.R
import java.util.concurrent.atomic.AtomicReference

class AuthPromptAdapter(
  context: Context,
  val itemClickListener: (position: Int) -> Unit
) : AdapterDelegate() {

  val inflater: LayoutInflater = LayoutInflater.from(context)

  class AuthPromptViewHolder(
    itemView: View
  ) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemFavoriteAuthBinding = ItemFavoriteAuthBinding.bind(itemView)

  }

  /**
   * Stateless marker type; isForViewType matches on it alone.
   */
  class AuthPromptItem

  override fun isForViewType(
    item: Any,
    items: List<Any>
  ): Boolean = item is AuthPromptItem

  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
    val view = inflater.inflate(
      R.layout.item_favorite_auth,
      parent,
      false
    )
    val holder =
      AuthPromptViewHolder(view)

    // Each holder gets its own AtomicReference starting at 0, so throttling is per holder: a tap
    // accepted at 1000 ms blocks further taps until after 1500 ms.
    holder.binding.tvLoginFavorite.setOnClickListener(
      AuthLoginClickListener(AtomicReference<Long?>(0L), this, holder)
    )
    return holder
  }

  override fun onBindViewHolder(
    item: Any,
    vh: RecyclerView.ViewHolder,
    payloads: List<Any>
  ) {
    val authPrompt = item as AuthPromptItem
    val holder = vh as AuthPromptViewHolder
  }
}
