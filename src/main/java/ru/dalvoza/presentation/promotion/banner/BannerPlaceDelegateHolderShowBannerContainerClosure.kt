/*
 * Stores the given index in the view holder's savedPositions under the banner place id; a later
 * call for the same id overwrites the earlier index.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.domain.promotion.BannerPlace

internal class BannerPlaceDelegateHolderShowBannerContainerClosure(
    private val viewHolder: BannerPlaceAdapter.BannerViewHolder,
    private val bannerContainer: BannerPlace,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewHolder.savedPositions.put(bannerContainer.id, index)
    }
}
