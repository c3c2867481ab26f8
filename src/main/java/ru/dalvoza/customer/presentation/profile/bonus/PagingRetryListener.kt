/*
 * Forwards a retry request from the list's network-state delegate to the fragment's presenter,
 * which repeats the failed page load.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class PagingRetryListener(
    val fragment: BonusHistoryFragment
) : NetworkStateDelegate.RetryListener {

    override fun onRetry() {
        fragment.presenter.retry()
    }
}
