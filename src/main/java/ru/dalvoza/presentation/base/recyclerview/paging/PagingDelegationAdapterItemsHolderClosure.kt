package ru.dalvoza.presentation.base.recyclerview.paging

// Supplies the adapter's current list, or an empty list when none is set
internal class PagingDelegationAdapterItemsHolderClosure(private val adapter: PagingDelegationAdapter) : Function0<List<Any?>> {
    /**
     * Called on each invocation, so it reflects whatever list the differ currently holds.
     */
    override fun invoke(): List<Any?> {
        return adapter.differ.currentList ?: emptyList()
    }
}
