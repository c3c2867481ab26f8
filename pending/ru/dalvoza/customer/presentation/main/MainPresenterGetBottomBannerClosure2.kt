package ru.dalvoza.customer.presentation.main

import ru.dalvoza.domain.promotion.BannerPlace

class MainPresenterGetBottomBannerClosure2(private val presenter: MainPresenter) : (ma.b_2<BannerPlace>) -> Unit {
    override fun invoke(option: ma.b_2<BannerPlace>) {
        // An empty option hides the banner rather than leaving an old one shown.
        val optionBannerPlace = option.a()
        if (optionBannerPlace != null) {
            ju.a_2.a.g("Banner place for bottom-line has been found: $optionBannerPlace")
            // The banner list is split into a pair, and both halves go to the view together with
            // the place.
            val (first, second) = optionBannerPlace.banners.Y()
            presenter.view.showBottomBanner(optionBannerPlace, first, second)
        } else {
            ju.a_2.a.l("No banner place for bottom-line has been found")
            presenter.view.hideBottomBanner()
        }
    }
}
