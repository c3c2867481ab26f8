/*
 * Forwards a clicked banner's type, with the fragment's context, to the fragment's action handler.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.domain.promotion.Banner

class BannerItemClickHandler(private val fragment: BannerGroupFragment) :
    BannerPlaceAdapter.BannerClickListener {

    override fun onBannerClick(banner: Banner) {
        fragment.actionHandler.handleBannerClick(fragment.requireContext(), banner.type)
    }
}
