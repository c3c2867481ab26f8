/*
 * Forwards a paging retry request from the list to the fragment's presenter as a hideLoading call.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class LoadMoreListenerAdapter(private val fragment: FavoriteListDetailsFragment) : NetworkStateDelegate.RetryListener {
    override fun onRetry() {
        with(fragment) { presenter.hideLoading() }
    }
}
