/*
 * Finds the user's region among the presenter's regions with findUserRegion, shows it on the view
 * as selected and yields its id.
 */
package ru.dalvoza.region.select

import io.reactivex.Single
import ru.dalvoza.domain.auth.FindUserRegionUseCase
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.model.toDomainArea

internal class SelectRegionPresenterSuggestOrGetSelectedRegionClosure1x1(
    private val presenter: SelectRegionPresenter
) : (List<*>) -> Single<String> {

    /**
     * The lookup runs on the io scheduler, and observeOn ui comes before doOnSuccess, so the view
     * updates run on the UI thread before the id is emitted.
     */
    override fun invoke(regions: List<*>): Single<String> {
        // Uses presenter.regions rather than the argument, turning each view back into a domain
        // region.
        val domainRegions = presenter.regions.map { it.toDomainArea() }
        // The unchecked cast assumes execute returns a Single of Region; any other stream type
        // fails at runtime.
        @Suppress("UNCHECKED_CAST")
        return (presenter.findUserRegion.execute(
            FindUserRegionUseCase.FindRegionParams(
                1L,
                defaultRegionName = "Москва",
                regions = ArrayList(domainRegions)
            )
        ) as Single<Region>).map(RegionToViewFunction)
            .subscribeOn(presenter.rxSchedulers.io())
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(SuggestedRegionShowAction(presenter))
            .map(MapAreaIdGetter)
    }

}
