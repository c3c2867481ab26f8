/*
 * Exposes the view's onSaveListClick as a save listener for the owner item. Equality and hashing
 * go through that bound function reference, so two adapters built on the same receiver count as
 * the same listener.
 */
package ru.dalvoza.favorites.list.details

import kotlin.jvm.internal.FunctionAdapter
import ru.dalvoza.favorites.list.FavoriteListOwnerAdapter

class SaveListClickAdapter(private val presenter: FavoriteListDetailsView) : FavoriteListOwnerAdapter.OwnerClickListener,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // This is only true when the other object is both a save listener and a function adapter.
        return if (other !is FavoriteListOwnerAdapter.OwnerClickListener || other !is FunctionAdapter) false else getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = presenter::onSaveListClick

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onSaveClicked() {
        presenter.onSaveListClick()
    }
}
