/*
 * Binds CancelReason items as single-choice rows, and a row shows as selected when its item equals
 * the value held by the shared ObservableItem. Each new row gets a RadioClickListener that stores
 * the tapped item and reports its position. The listener sets clickLocked, which all rows share,
 * and a RadioUnlockRunnable clears it.
 */
package ru.dalvoza.presentation.problem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref.LongRef
import databinding.ItemCancelReasonRadioBinding
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.ObservableItem
import ru.pridano.customer.R
import delegates.AdapterDelegate
import ru.dalvoza.domain.task.CancelReason

class CancelReasonRadioAdapter(
  context: Context,
  val selectManager: ObservableItem,
  val hasIndicator: Boolean,
  val itemClickListener: (Int) -> Unit,
) : AdapterDelegate() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)
  var clickLocked = false

  override fun onCreateViewHolder(parent: RecyclerView) =
    RadioViewHolder(inflater.inflate(R.layout.item_cancel_reason_radio, parent, false)).apply {
      binding.tvReason.setOnClickListener(
        RadioClickListener(LongRef(), this@CancelReasonRadioAdapter, this)
      )
      // Without an indicator, all four compound drawables on tvReason are removed once, when the
      // row is created, not on each bind.
      if (!hasIndicator){
        binding.tvReason.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
      }
    }

  override fun isForViewType(item: Any, items: List<Any>) = item is CancelReason

  override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, partialChanges: List<Any>) {
    val currentItem = item as CancelReason
    val vh = holder as RadioViewHolder
    vh.item = currentItem
    with(vh.binding) {
      // The text is skipped only when the payloads are exactly [UPDATE]; for example, [UPDATE,
      // UPDATE] still rewrites it.
      if (partialChanges.size != 1 || !partialChanges.contains(DelegationAdapter.Payload.UPDATE)) {
        tvReason.text = currentItem.name
      }
      tvReason.isSelected = vh.item == selectManager.value
    }
  }

  class RadioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * This is assigned on every bind, and the click listener reads it, so it must be set before
     * the row can be tapped.
     */
    lateinit var item: CancelReason
    val binding = ItemCancelReasonRadioBinding.bind(view)
  }
}
