package ru.dalvoza.region.select

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.RegionView

/**
 * Screen events handled by the region selection presenter.
 */
interface SelectRegionPresenterApi : Presenter {

    fun onResume()

    fun onSearchQueryChanged(query: String)

    fun onRetryClicked()

    fun onSearchCollapsed()

    fun onRegionChosen(chosenRegion: RegionView)

}
