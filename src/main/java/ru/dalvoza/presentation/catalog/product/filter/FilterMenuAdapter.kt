/*
 * Adapter delegate that draws each AttributeView as a menu row showing the attribute name and the
 * names of its values whose segment is in selectedSegments. A tap on a row goes through a
 * debounced listener to onMenuItemClicked with the row position. A tap on the clear icon goes
 * through SegmentToggleClickListener, which reports that attribute's selected segments through
 * onSegmentsChanged. selectedSegments is read only at bind time, so callers must change it and
 * then rebind rows for the change to show.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ep.FilterMenuBinding
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.model.AttributeView
import ru.pridano.customer.R
import delegates.AdapterDelegate

class FilterMenuAdapter(
    context: Context,
    val segmentListener: FilterMenuListener,
) :
    AdapterDelegate() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * These are the segments shown as selected when rows bind; assigning a new set alone redraws
     * nothing.
     */
    var selectedSegments: Set<String> = emptySet()

    /**
     * Callbacks that the click listeners call; the adapter itself calls neither of them.
     */
    interface FilterMenuListener {
        fun onSegmentsChanged(segments: Set<String>)
        fun onMenuItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_filters_menu, parent, false)
        val holder = FilterMenuViewHolder(view)

        // Each created view gets one listener with its own debounce clock. The listener reads the
        // position at click time, so it stays correct after the view is recycled.
        view.setOnClickListener(FilterMenuClickListener(Ref.LongRef(), holder, this))
        return holder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is AttributeView

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        holder as FilterMenuViewHolder
        item as AttributeView

        holder.bind(item, selectedSegments)
        // The listener is set again on every bind because it captures the bound item; a recycled
        // row would otherwise clear the previous attribute.
        holder.binding.ivClear.setOnClickListener(SegmentToggleClickListener(Ref.LongRef(), item, this))
    }

    class FilterMenuViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val binding: FilterMenuBinding

        init {
            val ivClear = requireView<ImageView>(itemView, R.id.ivClear)
            val tvMenuName = requireView<TextView>(itemView, R.id.tvMenuName)
            val tvMenuValues = requireView<TextView>(itemView, R.id.tvMenuValues)
            // The binding is built by hand, so the row's root view must be a ConstraintLayout or
            // this cast throws.
            binding = FilterMenuBinding(itemView as ConstraintLayout, ivClear, tvMenuName, tvMenuValues)
        }

        // Fails the same way a generated view binding does when a required child is missing
        private fun <T : View> requireView(root: View, id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        fun bind(item: AttributeView, segments: Set<String>) {
            with(binding) {
                tvMenuName.text = item.name
                val selectedValues = buildString {
                    item.values.forEach { value ->
                        if (segments.contains(value.segment)) {
                            append(value.name).append(", ")
                        }
                    }
                }
                if (selectedValues.isNotEmpty()) {
                    ivClear.visibility = View.VISIBLE
                    // dropLast(2) removes the trailing separator: with Red and Blue selected, the
                    // built text is "Red, Blue, " and the row shows "Red, Blue".
                    tvMenuValues.text = selectedValues.dropLast(2)
                    tvMenuValues.visibility = View.VISIBLE
                } else {
                    ivClear.visibility = View.GONE
                    tvMenuValues.visibility = View.GONE
                }
            }
        }
    }
}
