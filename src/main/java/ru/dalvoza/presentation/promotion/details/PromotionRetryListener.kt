/*
 * Forwards a retry request from the network state row to the presenter's retryLoading.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class PromotionRetryListener(private val fragment: PromotionFragment) : NetworkStateDelegate.RetryListener {
    override fun onRetry() {
        fragment.presenter.retryLoading()
    }
}
