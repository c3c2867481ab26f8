/*
 * Base of one row type's matching, creation and binding logic.
 */
package delegates

import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a [ru.dalvoza.presentation.base.DelegationAdapter]: it says which items it
 * shows, makes their view holders and binds an item to one.
 */
abstract class AdapterDelegate {

    /**
     * The whole list is passed as well, so the choice may depend on neighbouring items and not
     * only on the item itself.
     */
    abstract fun isForViewType(item: Any, items: List<Any>): Boolean

    abstract fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>)

    open fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }
}
