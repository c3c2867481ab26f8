/*
 * Pages promotions into a PromotionsView through a PageReceiver, maps each Promotion to its model,
 * and reports a screen view to analytics. The start method, emissions of the auth-flow stream
 * while the view is visible, refresh, reloadSilently and refreshIfStale all go through
 * loadPromotions. That method ignores calls while isLoading is set, and ResetLoadingFlagAction
 * clears the flag after a page request terminates. Each accepted load stamps refreshThrottle,
 * which refreshIfStale checks before it reloads.
 */
package ru.dalvoza.presentation.promotion

import app.analytics.events.ScreenView
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import io.reactivex.rxkotlin.addTo
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.promotion.PagedPromotionUseCase
import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.toPromotionModel
import timing.TimeHolder

class PromotionsPresenter(
    rxSchedulers: RxSchedulers,
    private val getPromotions: PagedPromotionUseCase,
    private val subscribeToRegionChanges: AuthFlowUseCase,
    private val tabScreenAnalyticsNotifier: TabScreenAnalyticsNotifier,
    private val analytics: EventTracker,
    private val routeSource: ScreenOpenReason,
    private val viewVisibilityAwareSubscription: FragmentViewVisibilityAwareSubscriptionImpl,
    private val isTabScreen: Boolean,
) : BasePresenter2<PromotionsView>(), PromotionsActions {

    companion object {
        /**
         * PageReceiver and the use case both take this value, so the pages requested match the
         * paging size.
         */
        private val PAGE_SIZE = 20
    }

    private val pageReceiver: PageReceiver =
        PageReceiver(disposables, rxSchedulers, PAGE_SIZE)
    private val refreshThrottle = TimeHolder(TimeUnit.MINUTES.toMillis(5))
    /**
     * This flag is internal so that ResetLoadingFlagAction can clear it, and only loadPromotions
     * sets it.
     */
    internal var isLoading = false

    init {
        // Set at construction, before any load, so every use-case request carries PAGE_SIZE.
        getPromotions.pageSize = PAGE_SIZE
    }

    override fun retry() {
        pageReceiver.retryItemsLoading()
    }

    private fun loadPromotions(showLoading: Boolean) {
        if (isLoading) return
        isLoading = true
        // The throttle is stamped when a load is accepted, before any result comes back, and
        // refreshIfStale consults this holder, which is built with a five-minute span.
        refreshThrottle.updateEnd()

        pageReceiver.cancelLoading()
        // The first lambda requests a page and clears isLoading after that request terminates,
        // whether it succeeded or failed, and the later lambdas map promotions to models and route
        // paging results to the view.
        pageReceiver.startPaging(
            { page ->
                getPromotions(PagedPromotionUseCase.PagedPromotionParams(page))
                    .doAfterTerminate(ResetLoadingFlagAction(this))
            },
            { _, promotions -> Single.just<List<Any?>>(promotions.map(Promotion::toPromotionModel)) },
            { view.showPromotions(it as androidx.paging.PagedList<Any>) },
            view::showPromotionLoadingState,
            {
                view.hideEmptyState()
                view.hideRefreshing()
            },
            view::showError,
            { error ->
                view.showErrorMessage(error.message)
                // Clears the indicator that the last lambda shows when showLoading is true, so
                // that it does not stay up after a failure.
                view.hideLoading()
            },
            {
                view.hideLoading()
                view.hideRefreshing()
            },
            { if (showLoading) view.showLoading() }
        )
    }

    override fun refreshIfStale() {
        // Only this path checks the throttle, while refresh and reloadSilently always attempt a
        // load, still subject to isLoading.
        if (refreshThrottle.isStale()) loadPromotions(showLoading = false)
    }

    override fun refresh() {
        loadPromotions(showLoading = true)
    }

    override fun reloadSilently() {
        loadPromotions(showLoading = false)
    }

    override fun start() {
        viewVisibilityAwareSubscription.subscribeWhileVisible(
            subscribeToRegionChanges.execute(AuthFlowUseCase.FlagParams(true))
        ) {
            // Each emission while the view is visible triggers a reload with the indicator, and it
            // is dropped if a load is already running.
            loadPromotions(true)
        }

        // The first load runs right away, whether or not the view is visible.
        loadPromotions(showLoading = true)
        // Tab screens report through the tab notifier, whose subscription is held in disposables,
        // and other screens track a single event here, with the reason taken from routeSource.
        if (isTabScreen) {
            tabScreenAnalyticsNotifier.notifyAnalyticsAboutTab("PROMOTION") { reason ->
                ScreenView.Factory.fromScreen(AnalyticsScreen.PROMOTION_LIST, reason)
            }.subscribe().addTo(disposables)
        } else {
            ScreenView.Factory.fromScreen(
                screen = AnalyticsScreen.PROMOTION_LIST,
                reason = routeSource.toScreenOpenedReason()
            ).run(analytics::track)
        }
    }
}
