/*
 * Combines an AsyncPagedListDiffer, which owns the items and sends their updates to this adapter,
 * with one extra row after them while loadingState is non-null. Item rows go to delegatesManager
 * by view type, and the extra row goes to loadingDelegate under a reserved type. setLoadingState
 * is the only place that notifies about that row, so every state change must go through it to keep
 * the item count in step.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.dalvoza.presentation.base.AdapterDelegatesManager

/**
 * A paged list adapter: rows come from the [PagedList] handed to [submitList] and are made by the
 * delegates of [delegatesManager]; while a further page loads or has failed, a last row
 * ([loadingDelegate]) shows progress or a retry control.
 */
open class PagingDelegationAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val delegatesManager = AdapterDelegatesManager()

    /**
     * ItemDiff decides what counts as the same item when a new PagedList is diffed.
     */
    val differ = AsyncPagedListDiffer<Any>(this, ItemDiff)

    val loadingDelegate = NetworkStateDelegate(context, this)

    private val itemsHolder = PagingDelegationAdapterItemsHolderClosure(this)

    private var state: LoadingState? = null

    val loadingState: LoadingState?
        get() = state

    fun submitList(list: PagedList<Any>?) {
        differ.submitList(list)
    }

    /** Shows the loading row for a state, or removes it for null. */
    fun setLoadingState(loadingState: LoadingState?) {
        // The extra row always sits right after the last item: with 20 items, its position is 20.
        val footerPosition = differ.itemCount
        val hadFooter = state != null
        state = loadingState
        when {
            // null to PROCESS inserts at 20 and the count becomes 21; PROCESS to ERROR only
            // rebinds row 20; ERROR to null removes it; null to null notifies nothing.
            hadFooter && loadingState == null -> notifyItemRemoved(footerPosition)
            !hadFooter && loadingState != null -> notifyItemInserted(footerPosition)
            loadingState != null -> notifyItemChanged(footerPosition)
        }
    }

    override fun getItemCount(): Int = differ.itemCount + if (state != null) 1 else 0

    @Suppress("UNCHECKED_CAST")
    private fun items(): List<Any> = itemsHolder.invoke() as List<Any>

    override fun getItemViewType(position: Int): Int =
        if (loadingDelegate.a(position, items())) {
            LOADING_VIEW_TYPE
        } else {
            delegatesManager.getItemViewType(differ.getItem(position)!!, items())
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == LOADING_VIEW_TYPE) {
            loadingDelegate.c(parent as RecyclerView)
        } else {
            delegatesManager.onCreateViewHolder(parent as RecyclerView, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Full binds go through the payload variant with an empty list, so both paths share one
        // routing.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder.itemViewType == LOADING_VIEW_TYPE) {
            loadingDelegate.b(items(), position, holder, payloads)
        } else {
            delegatesManager.onBindViewHolder(differ.getItem(position)!!, holder, payloads)
        }
    }

    private object ItemDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Equality serves for both identity and contents, so an item whose fields change is
         * treated as removed and inserted again rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * Int.MIN_VALUE stays clear of the view types that addDelegate picks, which count up from
         * zero.
         */
        private const val LOADING_VIEW_TYPE = Int.MIN_VALUE
    }
}
