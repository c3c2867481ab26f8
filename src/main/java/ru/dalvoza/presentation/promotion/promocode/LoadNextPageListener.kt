/*
 * Forwards each retry callback from NetworkStateDelegate to the fragment's presenter, which
 * retries loading the next page of promo codes.
 */
package ru.dalvoza.presentation.promotion.promocode

import ru.dalvoza.presentation.base.recyclerview.paging.NetworkStateDelegate

class LoadNextPageListener(
    private val fragment: PromoCodesFragment,
) : NetworkStateDelegate.RetryListener {
    override fun onRetry() {
        fragment.presenter.loadNextPage()
    }
}
