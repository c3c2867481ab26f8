/*
 * Shows or hides the bottom banner from an optional banner place. A missing place, or one with
 * fewer than two banners, hides it; otherwise the view gets the place and its first two banners.
 */
package ru.dalvoza.customer.presentation.main

import app.option.Option
import logging.ErrorReporter
import ru.dalvoza.domain.promotion.BannerPlace

class MainPresenterGetBottomBannerClosure2(private val presenter: MainPresenter) : (Option<BannerPlace>) -> Unit {
    override fun invoke(option: Option<BannerPlace>) {
        val optionBannerPlace = option.orNull
        if (optionBannerPlace != null) {
            ErrorReporter.d("Banner place for bottom-line has been found: $optionBannerPlace")
            val banners = optionBannerPlace.banners.toList()
            if (banners.size < 2) {
                presenter.view.hideBottomBanner()
                return
            }
            // Only the first two banners are used, and the size check above keeps this
            // destructuring from throwing.
            val (first, second) = banners
            presenter.view.showBottomBanner(optionBannerPlace, first, second)
        } else {
            ErrorReporter.d("No banner place for bottom-line has been found")
            presenter.view.hideBottomBanner()
        }
    }
}
