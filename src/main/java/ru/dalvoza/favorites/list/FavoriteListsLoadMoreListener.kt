/*
 * Retry listener for the paging network-state row: a retry asks the fragment's presenter to show
 * progress.
 */
package ru.dalvoza.favorites.list

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class FavoriteListsLoadMoreListener(val fragment: FavoriteListsFragment) : NetworkStateDelegate.RetryListener {
    override fun onRetry() {
        fragment.presenter.showProgress()
    }
}
