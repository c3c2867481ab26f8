/*
 * Forwards NetworkStateDelegate retry events to the fragment's presenter, which retries loading
 * items through its PageReceiver.
 */
package ru.dalvoza.presentation.promotion

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class RetryListener(val fragment: PromotionsFragment) : NetworkStateDelegate.RetryListener {
    override fun onRetry() {
        fragment.presenter.retry()
    }
}
