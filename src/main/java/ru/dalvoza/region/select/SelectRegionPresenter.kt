/*
 * Drives the region-picking screen. start asks for location access with a message and then calls
 * onRetryClicked, which loads the favorite regions, resolves a region id, moves that region to the
 * front of the cached `regions` and shows the list. Search queries filter that cached list on the
 * io scheduler, and collapsing the search restores the full list. Choosing a region writes it;
 * when employeeShopEnabled is set, it first records whether the choice differs from the employee's
 * shop region. A load error that sends the user to settings sets awaitingPermissionResult, so the
 * next onResume reloads once.
 */
package ru.dalvoza.region.select

import app.analytics.events.ScreenView
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.AuthSessionUseCase
import ru.dalvoza.domain.auth.FindUserRegionUseCase
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.auth.SetFlagUseCase
import ru.dalvoza.domain.auth.SetRegionUseCase
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegion
import ru.dalvoza.domain.device.permissions.error.UserRoutedToSettingsForPermissionResolving
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.model.toMapAreas as asViews
import ru.dalvoza.presentation.model.toDomainArea
import ru.pridano.customer.R

class SelectRegionPresenter(
    internal val rxSchedulers: RxSchedulers,
    private val getRegions: AuthSessionUseCase,
    internal val findUserRegion: FindUserRegionUseCase,
    private val regionFinder: SelectRegionStub,
    private val getRegion: AuthObservableUseCase,
    private val setRegion: SetRegionUseCase,
    private val setEmployeeRegionOverriden: SetFlagUseCase,
    private val analytics: EventTracker,
    private val resolveLocationIssuesOnUi: ResolveLocationIssuesOnUi,
    private val resourceManager: ContextHolder,
    private val getEmployeeShopRegion: GetEmployeeShopRegion,
    internal val isEmployee: Boolean,
    private val suggestRegion: Boolean,
    private val employeeShopEnabled: Boolean,
) : BasePresenter2<SelectRegionView>(),
    SelectRegionPresenterApi {

    /**
     * Set only when the load fails with UserRoutedToSettingsForPermissionResolving; onResume
     * clears it before reloading, so each such failure causes a single reload.
     */
    private var awaitingPermissionResult: Boolean = false

    private val emptyQuery = ""

    /**
     * Holds the latest filter subscription, so a blank query can dispose it before a late result
     * replaces the restored full list.
     */
    private var searchObserver: Disposable? = null

    /**
     * Last trimmed non-blank query; onSearchQueryChanged ignores an equal query, and
     * onSearchCollapsed redraws only while this is non-blank.
     */
    private var currentQuery: String = emptyQuery

    /**
     * Filled by onRetryClicked, with the selected region moved to index 0; search filters this
     * list, so a search before the load finishes sees an empty list.
     */
    internal var regions: List<MapArea> = emptyList()

    /**
     * Written as a side effect each time employeeShopRegionId emits a shop region id.
     */
    internal var shopRegionId: String? = null

    /**
     * defer calls createSingle at each subscription rather than when the lazy value is built, so
     * every subscriber reads the region current at that moment, reduced to its id.
     */
    internal val getSelectedRegionId by lazy {
        Single.defer {
            getRegion.createSingle().map(SelectRegionPresenterGetSelectedRegionIdClosure2x1x1)
        }
    }

    /**
     * A Maybe: with no shop region it completes empty, and onRegionChosen then skips the flag and
     * still writes the region.
     */
    private val employeeShopRegionId by lazy {
        Maybe.defer {
            getEmployeeShopRegion.execute(SharedInstanceHolder)
                .map(SelectRegionPresenterEmployeeShopRegionIdClosure2x1x1)
                .doOnSuccess(SelectRegionPresenterEmployeeShopRegionIdClosure2x1x2(this))
        }
    }

    override fun onRegionChosen(region: MapArea) {
        // Example: chosen id "77" against shop id "50" writes the flag as true, and the same id
        // writes false; the flag is written before the region.
        var setRegion = setRegion.execute(SetRegionUseCase.RegionParams(region.toDomainArea()))
        if (employeeShopEnabled) {
            setRegion = employeeShopRegionId
                .flatMapCompletable { id ->
                    setEmployeeRegionOverriden.execute(SetFlagUseCase.FlagParams(region.id != id))
                }
                .andThen(setRegion)
        }
        setRegion = setRegion.subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())

        // Errors are swallowed here, so a failed write leaves the screen unchanged with no
        // message. Once written, the first-start screen (isEmployee holds its "on_boarding_mode"
        // argument) goes on into the app (showRetry); the others close (hideError).
        disposables.addDisposable(setRegion.subscribe({ if (isEmployee) view.showRetry() else view.hideError() }, {}))
    }

    override fun onSearchCollapsed() {
        if (currentQuery.isNotBlank()) {
            view.showRegions(regions, suggestToYourCity = true)
        }
        currentQuery = emptyQuery
    }

    /**
     * Loads favorites, caches them, resolves an id, reorders the cache, and with
     * employeeShopEnabled also shows the shop region name, then renders the list.
     */
    override fun onRetryClicked() {
        val single = getRegions.authDataSource.getFavorites()
            .map(List<Region>::asViews)
            .doOnSuccess { rgns -> regions = rgns }
            .let {
                // suggestRegion picks which closure turns the loaded list into the id that the
                // next steps treat as the selected region.
                if (suggestRegion) it.flatMap(SelectRegionPresenterSuggestOrGetSelectedRegionClosure1x1(this))
                else it.flatMap(SelectRegionPresenterSuggestOrGetSelectedRegionClosure1x2(this))
            }
            .observeOn(rxSchedulers.io())
            .doOnSuccess { id ->
                // Move the selected region to the top of the list
                regions.toMutableList()
                    .apply {
                        val region = find { region -> region.id == id }

                        // Example: regions [A, B, C] with C's id become [C, A, B]; an id not in
                        // the list leaves the order unchanged.
                        if (region != null && remove(region)) {
                            add(0, region)
                            regions = toList()
                        }
                    }
            }
            .run {
                // The shop region name goes to the view on the ui scheduler, then the same id is
                // emitted again; an empty Maybe still lets the id through.
                if (employeeShopEnabled) {
                    // Pass the employee's shop region to the view, then emit the selected id again
                    flatMap { id ->
                        employeeShopRegionId
                            .observeOn(rxSchedulers.ui())
                            .doOnSuccess { view.showSelectedRegionName(it) }
                            .ignoreElement()
                            .andThen(Single.just(id))
                    }
                } else {
                    this
                }
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe {
                // Runs when subscribe is called, on the caller's thread, before any loading
                // starts.
                if (suggestRegion) view.showEmptyState()
                else view.hideProgress()
            }
            .doAfterSuccess {
                // doAfterSuccess runs after the success consumer below, so this follows
                // showRegions.
                view.showProgress()
            }
            .subscribe({
                // Renders the cached, reordered list; the emitted id itself is not used here.
                view.showRegions(regions, true)
            }, { e ->
                if (e is UserRoutedToSettingsForPermissionResolving) {
                    awaitingPermissionResult = true
                } else {
                    view.showError(e)
                }
            })
        disposables.addDisposable(single)
    }

    override fun onSearchQueryChanged(query: String) {
        // Example: " Mos " and "Mos" trim to the same query, so the second call returns early.
        val trimmed = query.trim()
        if (currentQuery == trimmed) return
        if (trimmed.isBlank()) {
            // currentQuery still holds the previous non-blank text here, so onSearchCollapsed
            // redraws the full list before resetting it.
            searchObserver?.dispose()
            onSearchCollapsed()
        } else {
            currentQuery = trimmed

            // The filter runs on the io scheduler over the list cached at the moment the query is
            // entered.
            searchObserver = Single.fromCallable(
                FilterRegionsCallable(regions, trimmed)
            )
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .subscribe(
                    { filtered ->
                        view.showRegions(filtered, suggestToYourCity = false)
                    },
                    {

                    }
                )

            disposables.addDisposable(searchObserver!!)
        }
    }

    override fun onResume() {
        if (awaitingPermissionResult) {
            awaitingPermissionResult = false
            // Cleared first so that another permission failure during this reload can set it
            // again.
            onRetryClicked()
        }
    }

    override fun start() {
        // The location request is subscribed but not awaited; the region load starts at once
        // alongside it.
        disposables.addDisposable(
            resolveLocationIssuesOnUi.resolveWithMessage(resourceManager.context.getString(R.string.select_region_location_requested_for_region))
                .subscribe()
        )
        onRetryClicked()
        analytics.track(
            ScreenView.Factory.fromScreen(
                screen = AnalyticsScreen.REGION,
                reason = null,
            )
        )
    }
}
