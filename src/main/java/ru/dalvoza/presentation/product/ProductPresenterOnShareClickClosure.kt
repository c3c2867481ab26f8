/*
 * Passes a received referral link to the presenter's view through its showStock method.
 */
package ru.dalvoza.presentation.product

import referral2.ReferralLink

internal class ProductPresenterOnShareClickClosure constructor(private val presenter: ProductPresenter) : (ReferralLink) -> Unit {

    override fun invoke(link: ReferralLink) {
        presenter.view.showStock(link)
    }
}
