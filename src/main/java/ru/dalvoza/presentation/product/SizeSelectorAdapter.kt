/*
 * Renders a product's sizes as selectable chips: every String item is a size, styled from
 * selectedSize, availableSizesInShop and availabilityMode, with a count badge from quantities.
 * That state is read at bind time, so changing it shows only once rows are rebound, where a
 * payload of UPDATE_SELECTED or UPDATE_QUANTITY redoes just the style or the count and no payload
 * redoes everything. Taps are debounced per row by SizeClickListener and passed to
 * itemClickListener as the row position.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemProductSizeBinding
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.model.PriceFormatter
import ru.pridano.customer.R
import delegates.AdapterDelegate

class SizeSelectorAdapter(
    val context: Context,
    val itemClickListener: (Int) -> Unit
) : AdapterDelegate() {

    val inflater = LayoutInflater.from(context)

    /**
     * Count per size string; a size missing from the map counts as 0, and its badge is hidden.
     */
    val quantities = ArrayMap<String, Int>()

    /**
     * Размеры которые есть в наличии в выбранной точке
     */
    val availableSizesInShop = LinkedHashSet<String>()

    /**
     * Выбранный пользователем размер
     */
    var selectedSize: String? = null

    /**
     * Режим отображения наличия размеров в магазине
     */
    var availabilityMode = false

    /**
     * Every String item in the list is claimed by this delegate.
     */
    override fun isForViewType(item: Any, items: List<Any>) = item is String

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val holder = SizeViewHolder(inflater.inflate(R.layout.item_product_size, parent, false))
        // A fresh Ref.LongRef per holder gives each row its own 500 ms window.
        val debouncedListener = SizeClickListener(Ref.LongRef(), this, holder)
        holder.binding.tvSize.setOnClickListener(debouncedListener)
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val size = item as String
        val holder = holder as SizeViewHolder
        // While selectedSize is null, no row is selected.
        val isSelected = selectedSize == size
        val quantity = quantities[size] ?: 0

        // Full bind when no payload came; otherwise only the parts named by the payloads are
        // redone, and the label text is left as it is.
        if (payloads.isEmpty()) {
            holder.applyStyle(size, isSelected, availableSizesInShop, context, availabilityMode)
            holder.binding.tvSize.text = PriceFormatter.formatNumber(size)
            holder.setQuantity(quantity)
        } else {
            if (payloads.contains(Payload.UPDATE_SELECTED)) {
                holder.applyStyle(size, isSelected, availableSizesInShop, context, availabilityMode)
            }
            if (payloads.contains(Payload.UPDATE_QUANTITY)) {
                holder.setQuantity(quantity)
            }
        }
    }

    class SizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemProductSizeBinding.bind(itemView)

        /**
         * Availability mode colours chips by stock in availableSizesInShop; otherwise only the
         * selection is marked.
         */
        fun applyStyle(
            size: String,
            isSelected: Boolean,
            availableSizesInShop: LinkedHashSet<String>,
            context: Context,
            availabilityMode: Boolean = false
        ) {
            if (availabilityMode) {
                // First match wins: a selected size in stock gets rounded_full_huming_rect, a
                // selected size out of stock gets the bordered grey rect, an unselected size in
                // stock gets rounded_huming_rect, and the rest get the plain grey rect.
                val sizeDrawable = when {
                    isSelected && availableSizesInShop.contains(size) -> R.drawable.rounded_full_huming_rect
                    isSelected -> R.drawable.rounded_grey_rect_with_border
                    availableSizesInShop.contains(size) -> R.drawable.rounded_huming_rect
                    else -> R.drawable.rounded_grey_rect
                }
                binding.tvSize.setBackgroundResource(sizeDrawable)

                // Text is green500 for any in-stock size, whether selected or not, and grey500
                // otherwise.
                val textColor = with(binding.tvSize) {
                    when {
                        isSelected && availableSizesInShop.contains(size) -> ContextCompat.getColorStateList(
                            context,
                            R.color.green500
                        )
                        availableSizesInShop.contains(size) -> ContextCompat.getColorStateList(
                            context,
                            R.color.green500
                        )
                        else -> ContextCompat.getColorStateList(context, R.color.grey500)
                    }
                }
                binding.tvSize.setTextColor(textColor)

            } else {
                val sizeDrawable = when {
                    isSelected -> R.drawable.rounded_orange_stroke_rect
                    else -> R.drawable.rounded_grey_rect
                }
                binding.tvSize.setBackgroundResource(sizeDrawable)

                // Outside availability mode the text is always grey500, and only the background
                // shows the selection.
                val textColor = ContextCompat.getColorStateList(context, R.color.grey500)
                binding.tvSize.setTextColor(textColor)
            }
        }

        fun setQuantity(quantity: Int) {
            // INVISIBLE keeps the badge's space so the chip does not shift; the old text stays but
            // is hidden.
            if (quantity == 0) {
                binding.tvCount.visibility = View.INVISIBLE
            } else {
                binding.tvCount.text = quantity.toString()
                binding.tvCount.visibility = View.VISIBLE
            }
        }

    }
}
