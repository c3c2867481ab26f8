/*
 * Handles a newly chosen region by storing it on the presenter and pointing the shops finder at
 * the region id, with the presenter's regions as suggestions. It then re-filters the shops and
 * shows the focused ones without animation.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region

class ShopsPresenterSubscribeToRegionChangesClosure3(
    val presenter: ShopsPresenter
) : (Region) -> Unit {
    override fun invoke(region: Region) {
        presenter.selectedRegion = region
        presenter.shopsFinder.apply {
            searchQuery = region.id
            suggestions = presenter.regions
        }
        presenter.filters.apply {
            // All three lists start as the same shops list, and each filter receives the previous
            // filter's result.
            val filtered = filters.fold(ShopsFilterChain.Shops(shops, shops, shops)) { result, next ->
                next.apply(result)
            }
            presenter.view.showFocusedShops(filtered.focusedShops, false)
        }
    }
}
