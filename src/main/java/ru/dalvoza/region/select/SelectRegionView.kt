/*
 * Lists what the presenter can ask the region-selection screen to do: show the region list, a
 * selected region or its name, progress, errors, retry and an empty state, and select a region by
 * id.
 */
package ru.dalvoza.region.select

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.MapArea as RegionView

interface SelectRegionView: MvpView2 {

    fun selectRegion(regionId: String)

    fun showRegions(regions: List<RegionView>, suggestToYourCity: Boolean)

    fun showProgress()

    fun showError(error: Throwable)

    fun hideProgress()

    fun hideError()

    fun showEmptyState()

    fun showRetry()

    fun showSelectedRegion(selectedRegion: RegionView)

    fun showSelectedRegionName(selectedRegionName: String)

}
