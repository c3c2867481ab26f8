/*
 * Adapter delegate for SelectionItem rows with an optional icon, title, count and selection
 * checkbox. Selection lives in the shared SelectionTracker: each row's click listener toggles it
 * there, and binding reads it back to set the checkbox. An UPDATE-only payload refreshes just the
 * checkbox, while any other bind redraws the whole row.
 */
package ru.dalvoza.presentation.design.dialog

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.SelectionTracker
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.SelectionItem
import ru.pridano.customer.R

/**
 * Selection item adapter
 */
class SelectionAdapter(
    context: Context,
    val multiSelectManager: SelectionTracker,
    val emitOnSelect: Boolean,
    val emitResult: () -> Unit

) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
        inflater.inflate(R.layout.item_checkbox_selection, parent, false).let { view ->
            SelectionViewHolder(view).apply {
                // The listener holds the holder, not a position, so it acts on whatever item the
                // holder was last bound to.
                view.setOnClickListener(CheckboxClickListener(this@SelectionAdapter, this))
            }
        }

    /**
     * Adapter interface methods
     */
    override fun isForViewType(item: Any, items: List<Any>) = item is SelectionItem<*>

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val i = item as SelectionItem<*>
        val v = holder as SelectionViewHolder
        // Set before either branch so a click always sees the currently bound item.
        v.item = i
        // Exactly one payload equal to UPDATE means only selection changed, so the icon, title and
        // count are left as they are.
        if (payloads.size == 1 && payloads.contains(DelegationAdapter.Payload.UPDATE)) {
            v.bind(i, multiSelectManager)
        } else {
            with(v) {
                // Rows without an icon set it to GONE, so a recycled view's old image is hidden.
                val showIcon = i.icon != null
                icon.visibility = if (showIcon) View.VISIBLE else View.GONE
                if (showIcon) {
                    icon.setImageResource(i.icon!!)
                }
                title.text = i.title
                count.text = i.count

                bind(i, multiSelectManager)
            }
        }
    }

    /**
     * Selection view holder
     */
    class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Assigned in onBindViewHolder; reading it before the first bind throws.
         */
        lateinit var item: SelectionItem<*>

        val icon: ImageView = ViewCompat.requireViewById(itemView, R.id.ivIcon)
        val title: TextView = ViewCompat.requireViewById(itemView, R.id.tvTitle)
        val count: TextView = ViewCompat.requireViewById(itemView, R.id.tvCount)
        val checkbox: ImageView = ViewCompat.requireViewById(itemView, R.id.cbSelection)

        fun bind(item: SelectionItem<*>, multiSelectManager: SelectionTracker) {
            val isItemSelected = multiSelectManager.isSelected(item)
            checkbox.isSelected = isItemSelected
            // A hidden checkbox still gets its selected state set.
            checkbox.visibility = if (item.checkboxVisible) View.VISIBLE else View.GONE
        }
    }
}
