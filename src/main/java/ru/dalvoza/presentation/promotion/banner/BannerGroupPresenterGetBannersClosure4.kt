/*
 * Hands a loaded banner group to the view for display; the held MvpView2 must actually be a
 * BannerGroupView, or the cast throws.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.domain.promotion.BannerGroup
import ru.dalvoza.presentation.base.MvpView2

internal class BannerGroupPresenterGetBannersClosure4(
    private val view: MvpView2,
) : (BannerGroup) -> Unit {
    override fun invoke(bannPlaceholder: BannerGroup) = (view as BannerGroupView).showBannerGroup(bannPlaceholder)
}
