/*
 * Shows shops on a list and a map and lets the user narrow them by search text, activity ids and
 * region. start() asks to resolve location issues, tracks a screen view, optionally subscribes to
 * region changes, then requests a location and loads shops. Every user change stores a value on
 * the presenter and reruns applyFilters, which passes the shops through a ShopsFilterChain built
 * once in init and pushes the list, map and focused sets to the view. Rx chains subscribe on the
 * io scheduler, deliver on the ui scheduler and are added to disposables; isLoadingShops and
 * isLocating keep each request from starting twice at once.
 */
package ru.dalvoza.shops

import android.os.SystemClock
import geo.GeoPoint
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.TimeUnit
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import ru.dalvoza.ShopsFeatureConfig
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.ShopsConfigHolder as GetCurrentShop
import ru.dalvoza.domain.GetLocationImpl
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.AuthSessionUseCase
import ru.dalvoza.domain.auth.FindUserRegionUseCase
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.auth.SetRegionUseCase
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.model.toDomainArea
import ru.dalvoza.presentation.model.toMapArea
import ru.dalvoza.presentation.shops.list.ShopWithDeliveryDate
import ru.pridano.customer.R
import shop.ShopSearchMatcher
import shop.ShopsByRegionSorter
import app.analytics.events.ScreenView

/**
 * getCurrentShop and args are plain constructor parameters, and args is read only while the
 * presenter is being built.
 */
class ShopsPresenter(
    internal val shopsDataSource: ShopsDataSource,
    internal val rxSchedulers: RxSchedulers,
    internal val resolveLocationIssuesOnUi: ResolveLocationIssuesOnUi,
    internal val getLocation: GetLocationImpl,
    internal val subscribeToRegionChanges: AuthFlowUseCase,
    internal val getRegion: AuthObservableUseCase,
    internal val getRegions: AuthSessionUseCase,
    internal val findUserRegion: FindUserRegionUseCase,
    internal val setRegion: SetRegionUseCase,
    getCurrentShop: GetCurrentShop,
    internal val shopSorter: ShopsByRegionSorter,
    internal val shopsFinder: ShopSearchMatcher,
    internal val analytics: EventTracker,
    internal val resourceManager: ContextHolder,
    args: Args,
) : BasePresenter2<ShopsView>(), ShopsListener {

    /**
     * Set by loadShops and cleared in doFinally, so a call made while a load is running returns
     * without starting a second one.
     */
    internal var isLoadingShops = false
    /**
     * Written only by setRegionFiltered, which reruns the filters straight away.
     */
    internal var isRegionFiltered = false

    /**
     * Compared by id with the region that onFindLocationClick finds; while null, a found region
     * with a non-null id is always offered as a suggestion.
     */
    internal var selectedRegion: Region? = null
    /**
     * Converted to domain areas and passed to the region search; an empty list is passed as is.
     */
    internal var regions: List<MapArea> = emptyList()

    /**
     * The five values below are copied from args once and never change afterwards.
     */
    internal val routeSource = args.routeSource
    internal val shopsSource = args.shopsSource
    internal val showRegion = args.showRegion
    internal val shouldFilterByRegion = args.shouldFilterByRegion
    internal val selectedShopId = args.selectedShopId

    internal val filters: ShopsFilterChain

    /**
     * Two minutes, which is 120000 ms, the age after which refreshLocationIfStale asks for a new
     * location.
     */
    internal val locationTtlMillis: Long = TimeUnit.MINUTES.toMillis(2L)

    internal var allShops: List<ShopCategory> = emptyList()

    internal var activityIds: List<String> = emptyList()

    /**
     * Null until a location arrives, and passed as is to showShopDetails, so shop details may open
     * without a location.
     */
    @Volatile
    internal var cachedLocation: GeoPoint? = null

    /**
     * Starts at construction time, and requestLocation resets it on every call.
     */
    @Volatile
    internal var lastLocationUpdateMillis: Long = SystemClock.elapsedRealtime()

    internal var searchQuery: String = ""

    /**
     * doFinally comes before observeOn, so it may clear this flag on an io thread while the ui
     * thread reads it.
     */
    @Volatile
    internal var isLocating: Boolean = false

    /**
     * Starts disposed, so onSearchQueryChanged can call dispose() before any region search has
     * run.
     */
    internal var searchDisposable: Disposable = DisposableHelper.DISPOSED

    init {
        // Only the WithDeliveryDate and ShopIds sources add a visibility filter; any other source,
        // null included, adds none.
        val visibleShopsFilter = when (shopsSource) {
            is ShopsParcelable.WithDeliveryDate -> ShopListFilter(
                ShopsPresenterNewShopsFilterVisibilityFilterClosure(this)
            )

            is ShopsParcelable.ShopIds -> ShopListFilter(
                ShopsPresenterNewShopsFilterVisibilityFilterClosure2(this)
            )

            else -> null
        }

        val cityFilter = CityShopFilter(this)

        val activityFilter = ShopListFilter(
            ShopsPresenterNewShopsFilterActivitiesFilterClosure(this)
        )

        val searchFilter = SearchShopFilter(this)

        val sortFilter = SortShopsFilter(this)

        // Order matters because each filter receives the output of the one before it, and sorting
        // runs last on the final sets.
        filters = ShopsFilterChain().apply {
            visibleShopsFilter?.let { addFilter(it) }
            // The region filter is added only when the args ask for it, so isRegionFiltered has no
            // filter to act on otherwise.
            if (args.shouldFilterByRegion) {
                addFilter(cityFilter)
            }
            addFilter(activityFilter)
            addFilter(searchFilter)
            addFilter(sortFilter)
        }
    }

    override fun start() {
        val message = resourceManager.context.getString(R.string.shops_location_requested_for_region)
        disposables.addDisposable(resolveLocationIssuesOnUi.resolveWithMessage(message).subscribe(),
        )
        analytics.track(
            ScreenView.Factory.fromScreen(
                screen = AnalyticsScreen.DELIVERY_ZONES,
                reason = routeSource.toScreenOpenedReason(),
            )
        )

        // Events with a null region are dropped before the non-null assertion, and errors on this
        // stream are ignored.
        if (showRegion) {
            disposables.addDisposable(subscribeToRegionChanges
                    .execute(AuthFlowUseCase.FlagParams(true))
                    .filter { event ->
                        event.region != null
                    }
                    .map { event ->
                        event.region!!
                    }
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .doOnNext(ShopsPresenterSubscribeToRegionChangesClosure3(this))
                    .subscribe(
                        ShopsPresenterSubscribeToRegionChangesClosure4(this),
                        {},
                    ),
            )
        }

        val activeSource = shopsSource
        // The loading state is set to true only for a WithDeliveryDate source in which at least
        // one shop has a DeliveryDate option.
        val isSelectedShopsPassed = activeSource is ShopsParcelable.WithDeliveryDate &&
            activeSource.shops.values.any { it.shopDeliveryDate is DeliveryDateOption.DeliveryDate }
        view.setLoading(isSelectedShopsPassed)
        requestLocation()
        loadShops()
    }

    internal fun loadShops() {
        // Returning early also means onRefresh during a load clears the cache but does not start a
        // new request.
        if (isLoadingShops) return
        isLoadingShops = true

        // Two flatMap steps run on the io scheduler before the result reaches the ui thread, and
        // the loading flag is reset there whether the load succeeds or fails.
        val loadDisposable = shopsDataSource
            .getShops()
            .flatMap(ShopsPresenterGetShopsInlinedDoActionAfterResultClosure(this))
            .flatMap(ShopsPresenterGetShopsInlinedDoActionAfterResultClosure2(this))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe(ShopsPresenterGetShopsClosure3(this))
            .doAfterSuccess(ShopsPresenterGetShopsClosure4(this))
            .doFinally { isLoadingShops = false }
            .doOnSuccess(ShopsPresenterGetShopsClosure6(this))
            .subscribe(
                ShopsPresenterGetShopsClosure7(this, false),
                ShopsPresenterGetShopsClosure8(this),
            )

        disposables.addDisposable(loadDisposable)
    }

    override fun renderShops() {
        view.showCategories(allShops)
    }

    override fun setRegion(region: MapArea) {
        val param = SetRegionUseCase.RegionParams(region.toDomainArea())
        // Loading is shown on subscribe, and the selection is cleared on both success and error
        // before hideLoading runs.
        val disposable = setRegion
            .execute(param)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.showLoading(true) }
            .doOnTerminate { view.clearSelection() }
            .subscribe(
                view::hideLoading,
                { view.hideLoading() },
            )
        disposables.addDisposable(disposable)
    }

    override fun setRegionFiltered(value: Boolean) {
        isRegionFiltered = value
        applyFilters(true)
    }

    internal fun requestLocation() {
        // The timestamp is updated before the guard, so a call that finds a request already
        // running still counts as fresh for the two-minute check.
        lastLocationUpdateMillis = SystemClock.elapsedRealtime()
        if (isLocating) return
        isLocating = true
        val locDisposable = getLocation
            .getLocation()
            .doOnSuccess(ShopsPresenterGetLocationClosure(this))
            .doFinally { isLocating = false }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSuccess(ShopsPresenterGetLocationClosure3(this))
            .subscribe(
                ShopsPresenterGetLocationClosure4(view),
                {},
            )

        disposables.addDisposable(locDisposable)
    }

    /**
     * Rebuilds all three shop lists from filters.shops on every call, so each change of query,
     * activity ids or region flag is applied from scratch and never stacks on an earlier result.
     */
    internal fun applyFilters(isCenterNeeded: Boolean): ShopsFilterChain.Shops {
        // All three lists start from the same full filters.shops, so earlier results never carry
        // over into a new run.
        var state = ShopsFilterChain.Shops(
            mapShops = filters.shops,
            listShops = filters.shops,
            focusedShops = filters.shops,
        )

        // Each filter receives the whole Shops triple and may narrow the map, list and focused
        // sets separately.
        filters
            .filters
            .forEach { filter ->
                state = filter.apply(state)
            }

        val mapShops = state.mapShops
        val activeSource = shopsSource
        val relevantShops = state.listShops
        // Delivery dates are looked up by shop id, and a shop missing from the source map gets a
        // null date.
        if (activeSource is ShopsParcelable.WithDeliveryDate) {
            view.showShops(
                shops = relevantShops.map { shop ->
                    ShopWithDeliveryDate(
                        shop = shop,
                        shopDeliveryDate = activeSource.shops[shop.id]?.shopDeliveryDate,
                    )
                },
            )
        } else {
            view.showShops(
                shops = relevantShops.map { shop ->
                    ShopWithDeliveryDate(
                        shop = shop,
                        shopDeliveryDate = null,
                    )
                },
            )
        }
        view.showMapShops(mapShops)
        view.showFocusedShops(
            state.focusedShops,
            isCenterNeeded,
        )

        return state
    }

    override fun onFindLocationClick() {
        val regionLists = regions.map(MapArea::toDomainArea)

        // The found value is cast to Region before it is turned into a MapArea, and errors are
        // ignored, so on failure only the loading indicator is reset.
        val findRegionDisposable = findUserRegion
            .execute(
                FindUserRegionUseCase.FindRegionParams(
                    timeoutMillis = 5L,
                    defaultRegionName = ShopsFeatureConfig.RegionSearch.defaultRegionName,
                    regions = ArrayList(regionLists),
                ),
            )
            .map { region -> (region as Region).toMapArea() }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.showRegionLoading(true) }
            .doFinally { view.showRegionLoading(false) }
            .subscribe({ region ->
                if (region.id == selectedRegion?.id) {
                    view.showCurrentRegionFound()
                } else {
                    view.showRegionSuggestion(region)
                }
            }, {
            })

        // Stored so that the next search query cancels this region search.
        searchDisposable = findRegionDisposable
        disposables.addDisposable(findRegionDisposable)
    }

    override fun onRefresh() {
        shopsDataSource.clearCache()
        loadShops()
    }

    override fun onShopDetailsClick(shop: Shop) {
        view.openShopDetails(shop)
    }

    override fun onShopClick(shop: Shop) {
        selectShop(shop = shop, isCenterNeeded = false)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Returns when isVisible is true, so the staleness check and onVisible run only when it is
        // false.
        if (isVisible) return
        refreshLocationIfStale()
        view.onVisible()
    }

    override fun refreshLocationIfStale() {
        val now = SystemClock.elapsedRealtime()
        // With a last update at 10000 ms, a new request starts only once now passes 130000 ms;
        // exactly 130000 does not start one.
        if (now > lastLocationUpdateMillis + locationTtlMillis) {
            requestLocation()
        }
    }

    override fun onSearchQueryChanged(query: String) {
        // Cancels a pending region search and hides its indicator before the shop filters run
        // again.
        searchDisposable.dispose()
        view.showRegionLoading(false)

        searchQuery = query

        val searchState = applyFilters(isCenterNeeded = true)
        // The empty state follows the focused set only, so it can show while the map or list still
        // has shops.
        view.setEmptyStateVisible(searchState.focusedShops.isEmpty())
    }

    override fun onActivityIdsChanged(activityIds: ArrayList<String>) {
        this.activityIds = activityIds
        applyFilters(isCenterNeeded = false)
        view.refreshActivities()
    }

    /**
     * The delivery date is passed only for a WithDeliveryDate source, and a shop id missing from
     * that map gives null.
     */
    internal fun selectShop(shop: Shop, isCenterNeeded: Boolean) {
        view.updateShopSelection(
            id = shop.id,
            isCenterNeeded = isCenterNeeded,
        )
        view.showShopDetails(
            shop = shop,
            location = cachedLocation,
            deliveryDate = when (val activeShopSource = shopsSource) {
                is ShopsParcelable.WithDeliveryDate -> activeShopSource.shops[shop.id]?.shopDeliveryDate
                else -> null
            },
        )
    }

    /**
     * Carries everything the presenter reads once at construction; a null shopsSource adds no
     * visibility filter and no delivery dates.
     */
    data class Args(
        val routeSource: ScreenOpenReason,
        val shopsSource: ShopsParcelable?,
        val shouldFilterByRegion: Boolean,
        val showRegion: Boolean,
        val selectedShopId: String?,
    )

}
