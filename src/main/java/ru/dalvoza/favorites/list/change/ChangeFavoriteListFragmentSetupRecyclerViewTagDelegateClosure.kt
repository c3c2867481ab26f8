/*
 * Forwards a click at an adapter position to the presenter, first casting that position's differ
 * item to ValueView.
 */
package ru.dalvoza.favorites.list.change

import ru.dalvoza.presentation.model.ValueView

internal class ChangeFavoriteListFragmentSetupRecyclerViewTagDelegateClosure(
    private val fragment: ChangeFavoriteListFragment,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val tag = fragment.adapter.differ.getItem(position) as ValueView
        fragment.presenter.onListItemClick(tag)
    }
}
