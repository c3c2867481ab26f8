/*
 * Loads one banner group by its name and shows it. start subscribes to the stream from
 * subscribeToRegionChanges while the fragment's view is visible, loads the group once with the
 * full-screen progress, and reports the screen view. Each load runs on the io scheduler and
 * delivers on the ui scheduler. The strategy picks which indicator wraps the request. The
 * subscription goes into the presenter's disposables. menuRouter must be assigned from outside
 * before getRouter is used.
 */
package ru.dalvoza.presentation.promotion.banner

import app.analytics.events.ScreenView
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.promotion.BannerPlace2
import ru.dalvoza.domain.promotion.BannerPlaceUseCase
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl

/**
 * The banner group screen's presenter (BannerGroupFragment): loads the group named by [args] and
 * shows its banner places, again on each region change while the screen is visible; the menu's
 * shops and search go through the fragment's [Router].
 */
class BannerGroupPresenter(
    private val schedulers: RxSchedulers,
    private val getBannerGroup: BannerPlaceUseCase,
    private val subscribeToRegionChanges: AuthFlowUseCase,
    private val analytics: EventTracker,
    private val visibilitySubscription: FragmentViewVisibilityAwareSubscriptionImpl,
    private val args: Args,
) : BasePresenter2<BannerGroupView>() {

    /** [bannerGroupName]: the key of the group (the fragment's "banner_group_name" argument). */
    class Args(val bannerGroupName: String)

    /** INITIAL shows the full-screen progress, REFRESH the pull-to-refresh spinner. */
    enum class GetBannersStrategy { INITIAL, REFRESH }

    /** Where the screen's menu leads; the fragment, which holds the screen's router, gives it. */
    interface Router {
        fun openShops()
        fun openSearch()
    }

    /**
     * lateinit: reading it, through getRouter too, before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuRouter: Router

    fun getRouter(): Router = menuRouter

    override fun start() {
        // The stream and its handler closure are passed together, so subscribeWhileVisible decides
        // when the subscription is active.
        visibilitySubscription.subscribeWhileVisible(
            subscribeToRegionChanges.execute(AuthFlowUseCase.FlagParams(true)),
            BannerGroupPresenterSubscribeToRegionChangesClosure1x1(this),
        )
        // The first load always uses INITIAL, so the full-screen progress shows rather than the
        // pull-to-refresh spinner.
        getBanners(GetBannersStrategy.INITIAL)
        analytics.track(ScreenView.Factory.fromScreen(AnalyticsScreen.BANNER_GROUP, null))
    }

    /** A group that does not exist is told by a message (the not-found sheet), not the error state. */
    fun getBanners(strategy: GetBannersStrategy) {
        // doFinally runs after success, error or disposal, so the indicator that doOnSubscribe
        // showed is always hidden again. Both read the same strategy, so a shown progress is never
        // paired with a hidden spinner.
        disposables.add(
            getBannerGroup.execute(BannerPlaceUseCase.BannerPlaceParams(BannerPlace2.CustomPlace(args.bannerGroupName)))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSubscribe { if (strategy == GetBannersStrategy.INITIAL) view.showProgress() else view.showRefreshing() }
                .doFinally { if (strategy == GetBannersStrategy.INITIAL) view.hideProgress() else view.hideRefreshing() }
                .subscribe({ group ->
                    if (group.banners.isEmpty()) {
                        // An empty banner list is a successful result, but it shows the empty
                        // state instead of content.
                        view.showEmptyState()
                    } else {
                        view.showContent()
                        // Content is made visible first, then the closure built around the view
                        // renders the group's banner places.
                        BannerGroupPresenterGetBannersClosure4(view)(group)
                    }
                }, { error ->
                    if (error is NotFoundException) view.showMessage(error.message) else view.showError(error)
                })
        )
    }
}
