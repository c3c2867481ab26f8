/*
 * On each region change, reloads banners with the INITIAL strategy; the new region value is not
 * read and only triggers the reload.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.domain.auth.RegionHolder2

internal class BannerGroupPresenterSubscribeToRegionChangesClosure1x1(
    private val presenter: BannerGroupPresenter,
) : (RegionHolder2) -> Unit {
    override fun invoke(region: RegionHolder2) =
        presenter.getBanners(BannerGroupPresenter.GetBannersStrategy.INITIAL)
}
