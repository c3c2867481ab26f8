/*
 * Declares the events the region-selection screen sends its presenter: resume, search changes and
 * collapse, retry and a chosen region.
 */
package ru.dalvoza.region.select

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.MapArea as RegionView

interface SelectRegionPresenterApi : Presenter {

    fun onResume()

    fun onSearchQueryChanged(query: String)

    fun onRetryClicked()

    fun onSearchCollapsed()

    fun onRegionChosen(chosenRegion: RegionView)

}
