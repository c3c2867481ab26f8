/*
 * Presenter for the apply promo code screen. Before any code is applied, the host must push the
 * current cart through onCartChanged or onCartRestored and the delivery type through
 * onDeliveryTypeChanged, because applyPromoCode and onScanCodeClicked read both. start() logs the
 * screen view and keeps the view's auth state current. An applied code runs on the IO scheduler,
 * and its result comes back on the UI thread. There it is logged to analytics, and on success it
 * is added to the stored promo codes and the new cart is shown. Every subscription goes into the
 * base presenter's disposables.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import app.analytics.events.ApplyPromoEvent
import app.analytics.events.ScreenView
import android.content.Context
import io.reactivex.disposables.Disposable
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.ActionResult
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.cart.CartDataSourceHolder
import ru.dalvoza.domain.cart.CartLoader
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionStateResolver
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.cart.CartPromoCodeApplier
import ru.dalvoza.presentation.cart.CartPromoCodeApplier.ApplyResult
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.product.PromotionLabelMapper
import ru.pridano.customer.R

class ApplyPromoCodePresenter(
    private val rxSchedulers: RxSchedulers,
    private val cartPromoCodeApplier: CartPromoCodeApplier,
    private val analytics: EventTracker,
    chooseLastSavedPromocode: PromoCodeSelector,
    private val resourceManager: ApplyPromoCodeContextHolder,
    mapPersonalPromotionToPromotionLabelViewModel: PromotionLabelMapper,
    getPersonalPromocodeState: PromotionStateResolver,
    private val isAuthorized: AuthTokenUseCase,
    private val savePromocode: CartDataSourceHolder,
    getSavedPromocodes: CartLoader,
    registerPromotionPromoCode: LoadPromotionUseCase,
    private val authDataSource: AuthDataSource
) : BasePresenter2<ApplyPromoCodeView>(), ApplyPromoCodePresenter2 {

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if read before the matching
     * callback has set them.
     */
    private lateinit var cart: CartState
    private lateinit var deliveryType: CartDeliveryType

    override fun applyPromoCode(code: String) {
        // Only an empty string is caught here; a whitespace-only code such as "  " has length 2
        // and is sent to the applier.
        if (code.length == 0) {
            val ctx: Context = resourceManager.context
            val errorMessage: String = ctx.getString(R.string.apply_promo_code_enter_promo_code)
            view.showCodeError(errorMessage)
        } else {
            cartPromoCodeApplier.apply(
                cart,
                deliveryType,
                code
            ).subscribeOn(
                rxSchedulers.io()
            )
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe(this::onCodeEnteredLoadingAction)
                .subscribe({ result -> onResultAction(result, code) }, view::showError)
                .let { disposables.add(it) }
        }
    }

    override fun onScanCodeClicked() {
        view.showPromoApplied(cart, deliveryType)
    }

    override fun onCartChanged(cart: CartState) {
        this.cart = cart
        view.showCart(cart)
    }

    override fun onDeliveryTypeChanged(deliveryType: CartDeliveryType) {
        this.deliveryType = deliveryType
    }

    override fun onPromotionSelected(promotion: PersonalPromotion) {
        view.openPromotion(promotion.id)
    }

    /**
     * Unlike onCartChanged, a restored cart is stored without redrawing the view.
     */
    override fun onCartRestored(cart: CartState) {
        this.cart = cart
    }

    override fun onPromotionRemoved(promotion: PersonalPromotion) {
        view.openPromotionCatalog(promotion.id)
    }

    override fun start() {
        val event: ScreenView = ScreenView.Factory.fromScreen(AnalyticsScreen.APPLY_PROMO_CODE, null)
        analytics.track(event)
        // startWith emits the current auth state at once; after that, each emission of observeCart
        // triggers a fresh auth check whose result updates the view.
        authDataSource.observeCart().flatMapSingle { isAuthorized.createSingle() }
            .startWith(isAuthorized.createSingle().toObservable())
            .observeOn(rxSchedulers.ui())
            .subscribe(view::setAuthState)
            .let { disposables.add(it) }
    }

    private fun onCodeEnteredLoadingAction(disposable: Disposable?) {
        view.showEmpty()
    }

    private fun onResultAction(result: ApplyResult, code: String) {
        // The when over ApplyResult has no else branch, so it must stay exhaustive as success or
        // error.
        val actionResult: ActionResult = when (result) {
            is ApplyResult.ApplySuccess -> ActionResult.SUCCESS
            is ApplyResult.ApplyError -> ActionResult.FAILURE
        }
        analytics.track(ApplyPromoEvent(actionResult, code))
        when (result) {
            is ApplyResult.ApplySuccess -> {
                // The new code is added after the selection already stored; for example, stored
                // codes A and then an applied B leave A and B in that order.
                savePromocode.cartDataSource.setPromoCodes(savePromocode.cartDataSource.getSelectedPromoCodes() + code)
                view.showCart(result.cart)
            }

            is ApplyResult.ApplyError -> {
                view.hideProgress()
                view.showCodeError(result.errorMessage)
            }
        }
    }

}
