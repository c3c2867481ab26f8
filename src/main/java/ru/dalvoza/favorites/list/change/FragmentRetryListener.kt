package ru.dalvoza.favorites.list.change

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class FragmentRetryListener(
    private val fragment: ChangeFavoriteListFragment
) : NetworkStateDelegate.RetryListener {

    /**
     * Retry reruns the failed tags page through the presenter (its pager retries the page).
     */
    override fun onRetry() {
        fragment.presenter.onCreateClick()
    }

}
