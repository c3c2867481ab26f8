/*
 * Loads one promo code's details for its screen and reports analytics. start fetches by the id
 * already held in promoCode and then logs a screen view. Each load shows the loader, runs the use
 * case on the io scheduler, maps the result to the view model and delivers it on the ui scheduler.
 * It tracks an item view after each success. Subscriptions are added to the base class's
 * disposables.
 */
package ru.dalvoza.presentation.promotion.promocode.details

import app.analytics.events.DalvozaViewItem as ItemView
import app.analytics.events.ScreenView
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.PromoCodeUseCase
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.asView

internal class PromoCodeDetailsPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getPromoCode: PromoCodeUseCase,
    private val analytics: EventTracker
) : BasePresenter2<PromoCodeDetailsView>(),
    PromoCodeDetailsContract {

    /**
     * Must be assigned before start or loadPromoCode are called. Only its id is read here; a
     * loaded result goes to the view and is not stored back.
     */
    override lateinit var promoCode: PromoCodeView

    override fun start() {
        loadPromoCode()
        analytics.track(
            ScreenView(
                view = AnalyticsView.PROMO_CODE_DETAILS,
                screenName = AnalyticsScreen.PROMO_CODES_DETAILS,
                itemId = promoCode.id,
                itemType = ItemType.PROMO_CODE
            )
        )
    }

    override fun loadPromoCode() {
        view.showLoading()
        val params = PromoCodeUseCase.PromoCodeParams(promoCode.id)
        disposables.addDisposable(
            getPromoCode(params)
                .map(PromoCode::asView)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSuccess { view.hideLoading() }
                .doAfterSuccess { trackPromoCode() }
                .subscribe(
                    view::showPromoCode,
                    {
                        view.hideLoading()
                        // NotFoundException gets a message-based error of its own; any other
                        // failure goes to the generic handler.
                        if (it is NotFoundException) view.showNotFoundError(it.message)
                        else view.showError(it)
                    }
                )
        )
    }

    private fun trackPromoCode() {
        analytics.track(
            ItemView(
                view = AnalyticsView.PROMO_CODE_DETAILS,
                id = promoCode.id,
                type = ItemType.PROMO_CODE
            )
        )
    }
}
