/*
 * Copies the web page links from the loaded configuration's settings onto the presenter, then
 * updates two view controls from the stored values.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.domain.auth.AuthConfiguration

internal class StaticWebPageLinksHandler(private val presenter: ProductPresenter) : (AuthConfiguration) -> Unit {
    override fun invoke(authConfig: AuthConfiguration) {
        val webPages = authConfig.settings

        presenter.promotionCode = webPages.howToBuy
        presenter.installmentLoans = webPages.installmentLoans
        presenter.guaranteeLink = webPages.guaranteeLink

        // How-to-buy is visible only when the accumulate type is CART and the howToBuy link held
        // in promotionCode is non-empty.
        presenter.view.setHowToBuyVisible(presenter.featureConfig.accumulateType == ProductFeatureConfig.AccumulateType.CART && presenter.promotionCode.isNotEmpty())
        // The cart button state is true only when an installment loans link is present.
        presenter.view.setCartButtonState(presenter.installmentLoans.isNotEmpty())
    }
}
