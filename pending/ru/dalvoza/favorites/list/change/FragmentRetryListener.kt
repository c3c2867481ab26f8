package ru.dalvoza.favorites.list.change

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class FragmentRetryListener(
    private val fragment: ChangeFavoriteListFragment
) : NetworkStateDelegate.RetryListener {

    /**
     * Retry reruns the same tags request through the fragment's retriable holder.
     */
    override fun onRetry() {
        fragment.favoriteListTagsRetriable.retry()
    }

}
