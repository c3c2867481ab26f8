/*
 * Binds CancelReason items as toggleable rows, and a row shows as selected while its item is in
 * the shared SelectionTracker. Each new row gets a CheckboxClickListener that toggles the item and
 * reports the row position. That listener also sets clickLocked, which every row shares, and a
 * CheckboxUnlockRunnable clears it again.
 */
package ru.dalvoza.presentation.problem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref.LongRef
import databinding.ItemCancelReasonCheckboxBinding
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.SelectionTracker
import ru.pridano.customer.R
import delegates.AdapterDelegate
import ru.dalvoza.domain.task.CancelReason

class CancelReasonCheckboxAdapter(
  context: Context,
  val selectManager: SelectionTracker,
  val itemClickListener: (Int) -> Unit,
) : AdapterDelegate() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)
  var clickLocked = false

  /**
   * Each holder gets its own LongRef, so the tap debounce applies per row, while clickLocked
   * applies to every row at once.
   */
  override fun onCreateViewHolder(parent: RecyclerView) =
    CheckboxViewHolder(inflater.inflate(R.layout.item_cancel_reason_checkbox, parent, false)).apply {
      binding.tvReason.setOnClickListener(
        CheckboxClickListener(LongRef(), this@CancelReasonCheckboxAdapter, this)
      )
    }

  override fun isForViewType(item: Any, items: List<Any>) = item is CancelReason

  override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, partialChanges: List<Any>) {
    val currentItem = item as CancelReason
    val vh = holder as CheckboxViewHolder
    vh.item = currentItem
    with(vh.binding) {
      // When the payload list is exactly [UPDATE], only the selection state is refreshed; an empty
      // list or any other payloads also rewrite the text.
      if (partialChanges.size != 1 || !partialChanges.contains(DelegationAdapter.Payload.UPDATE)) {
        tvReason.text = currentItem.name
      }
      tvReason.isSelected = selectManager.selectedItems.contains(vh.item)
    }
  }

  class CheckboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var item: CancelReason
    val binding = ItemCancelReasonCheckboxBinding.bind(view)
  }
}
