/*
 * Adapter delegate that draws each CatalogNode in a search result list as a rounded TextView chip
 * built in code, with no layout file. The click listener is set once, when the holder is created,
 * and binding only changes the text. The delegate hands the parent only an adapter position, so
 * the parent must map that position back to its own list.
 */
package ru.dalvoza.presentation.catalog.search

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.presentation.base.extension.dp

/**
 * The categories found by a search, one chip each (the name and, when known, the number of its
 * products); a tap hands the chip's position to [onCategoryClick].
 */
class SearchCategoryDelegate(
    private val context: Context,
    private val formatter: MoneyFormatter,
    private val onCategoryClick: (Int) -> Unit
) : AdapterDelegate() {

    /**
     * Claims every CatalogNode in the list, whatever its position.
     */
    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is CatalogNode

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val chip = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(12.dp(), 6.dp(), 12.dp(), 6.dp())
            background = GradientDrawable().apply {
                cornerRadius = 16.dp().toFloat()
                setColor(CHIP_COLOR)
            }
        }
        val holder = object : RecyclerView.ViewHolder(chip) {}
        // The position is read at tap time rather than at creation, so a recycled holder reports
        // its current row; at NO_POSITION, for example while the row is being removed, nothing is
        // sent.
        chip.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) onCategoryClick(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // A count of 0 or less shows the name alone; otherwise the chip shows the name, a space
        // and the formatter's text for the count.
        val category = item as CatalogNode
        (holder.itemView as TextView).text =
            if (category.productsCount > 0) "${category.name} ${formatter.formatNumber(category.productsCount)}" else category.name
    }

    private companion object {
        /**
         * The hex literal is a Long in Kotlin because it exceeds Int.MAX_VALUE; toInt keeps its
         * low 32 bits, which is the ARGB int that setColor expects.
         */
        const val CHIP_COLOR = 0xFFE8E8E8.toInt()
    }
}
