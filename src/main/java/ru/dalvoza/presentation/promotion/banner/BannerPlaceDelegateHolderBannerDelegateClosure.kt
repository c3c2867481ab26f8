/*
 * Turns a clicked adapter position into its banner and passes it to the click callback; the item
 * at that position must be a Banner, or the cast throws.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.domain.promotion.Banner

internal class BannerPlaceDelegateHolderBannerDelegateClosure(
    private val viewHolder: BannerPlaceAdapter.BannerViewHolder,
    private val callback: BannerPlaceAdapter.BannerClickListener,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val banner = viewHolder.adapter.items[position] as Banner
        callback.onBannerClick(banner)
    }
}
