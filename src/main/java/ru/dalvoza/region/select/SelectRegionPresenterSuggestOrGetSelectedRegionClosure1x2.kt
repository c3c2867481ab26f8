/*
 * Ignores the given list and returns the presenter's selected-region id stream, subscribed on io
 * and observed on ui, telling the view to select that id on success.
 */
package ru.dalvoza.region.select

import io.reactivex.Single

internal class SelectRegionPresenterSuggestOrGetSelectedRegionClosure1x2(
    private val presenter: SelectRegionPresenter
) : (List<*>) -> Single<String> {

    override fun invoke(p1: List<*>): Single<String> {
        val singleChosenRegion = presenter.getSelectedRegionId

        return singleChosenRegion.subscribeOn(presenter.rxSchedulers.io())
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(SelectRegionFunction(presenter.view))
    }

}
