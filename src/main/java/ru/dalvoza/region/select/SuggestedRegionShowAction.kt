/*
 * Applies a suggested region to the view, first selecting its id and then showing it as the
 * selected region.
 */
package ru.dalvoza.region.select

import ru.dalvoza.presentation.model.MapArea as RegionView

internal class SuggestedRegionShowAction(
    private val presenter: SelectRegionPresenter
) : (RegionView) -> Unit {

    override fun invoke(p1: RegionView) {
        presenter.view.selectRegion(p1.id)
        presenter.view.showSelectedRegion(p1)
    }

}
