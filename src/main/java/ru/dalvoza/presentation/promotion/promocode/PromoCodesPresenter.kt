/*
 * Loads the promo code list through PageReceiver. It requests pages from the retrying use case,
 * maps each page to view models, and reports the list, loading, empty, error and content states to
 * the view. start runs the first load, tracks the screen view and subscribes to promo code
 * registration events. A registration event only sets a flag, and the next onResume reloads the
 * list with the loading indicator. refresh and refreshSilently both restart paging and differ only
 * in whether showLoading is called.
 */
package ru.dalvoza.presentation.promotion.promocode

import app.analytics.events.ScreenView
import androidx.paging.PagedList
import io.reactivex.Single
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.promotion.PromotionDataSourceUseCase
import ru.dalvoza.domain.promotion.RetryingPromotionUseCase
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.asView

class PromoCodesPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getPromoCodes: RetryingPromotionUseCase,
    private val subscribeToPromoCodeRegistration: PromotionDataSourceUseCase,
    private val analytics: EventTracker
) : BasePresenter2<PromoCodesView>(), PromoCodesContract {

    /**
     * The receiver is given the presenter's disposables container and its schedulers.
     */
    private val pageReceiver = PageReceiver(
        disposables,
        rxSchedulers,
        20
    )

    // Set when a promo code gets registered; the list is reloaded on the next resume.
    private var needsReload = false

    init {
        getPromoCodes.retryCount = 20
    }

    private fun loadPromoCodes(showLoading: Boolean) {
        // Any loading in progress is cancelled first, so each call starts paging anew.
        pageReceiver.cancelLoading()
        pageReceiver.startPaging(
            { page ->
                getPromoCodes(
                    RetryingPromotionUseCase.RetryParams(
                        page = page
                    )
                )
            },
            { _, pageData ->
                Single.just(pageData.map { it.asView() })
            },
            { view.showPromoCodes(it as PagedList<Any>) },
            view::showPromoCodesLoadingState,
            {
                // An empty result hides the refresh indicator before the empty state is shown.
                view.hideRefreshing()
                view.showEmpty()
            },
            view::showError,
            {
                view.hideLoading()
            },
            {
                view.hideLoading()
                view.showContent()
            },
            {
                // refreshSilently passes false, so the list reloads without the full loading
                // indicator.
                if (showLoading) {
                    view.showLoading()
                }
            }
        )
    }

    override fun loadNextPage() {
        pageReceiver.retryItemsLoading()
    }

    override fun refresh() {
        loadPromoCodes(true)
    }

    override fun refreshSilently() {
        loadPromoCodes(false)
    }

    override fun onResume() {
        // The flag is cleared on every resume, so several registrations between resumes cause only
        // one reload.
        if (needsReload) {
            loadPromoCodes(true)
        }
        needsReload = false
    }

    override fun start() {
        loadPromoCodes(true)
        analytics.track(ScreenView.Factory.fromScreen(AnalyticsScreen.PROMO_CODES_LIST, null))
        // Events are observed on the UI scheduler, so needsReload is written on the same thread
        // that onResume reads it from.
        disposables.addDisposable(subscribeToPromoCodeRegistration(SharedInstanceHolder)
            .observeOn(rxSchedulers.ui())
            .subscribe(
                {
                    needsReload = true
                },
                { }
            )
        )
    }
}
