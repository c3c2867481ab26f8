/*
 * Drives a promotion details screen: it loads a promotion by id, pages that promotion's products,
 * sends analytics events and handles promo-code and favorite actions. start() sends a screen-view
 * event, subscribes to region and favorite change streams, and then calls refreshProducts(), which
 * sets the promotion field. Several methods read promotion directly, so they need that load to
 * have succeeded first. showContent() instead queues its work in pendingAction, which the load's
 * success callback runs once and then clears. The Rx chains here subscribe on the io scheduler,
 * deliver results on the ui scheduler and add their subscriptions to disposables.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ClickedElement
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder as NoParams
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.GetProducts
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.PromotionDetailsUseCase
import ru.dalvoza.domain.promotion.PromotionMarkUseCase
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.base.arch.view.visibility_aware.VisibilityAwareSubscription
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.dalvoza.presentation.model.asView
import ru.dalvoza.presentation.model.PromotionModel
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import ru.dalvoza.presentation.model.toPromotionModel
import appinfo.ApplicationInfo
import app.analytics.events.ClickEvent
import app.analytics.events.EventContext
import app.analytics.events.SelectItem
import app.analytics.events.ScreenView
import app.analytics.events.ViewPromotion

class PromotionPresenter(
    val rxSchedulers: RxSchedulers,
    val subscribeToRegionChanges: AuthFlowUseCase,
    val subscribeToFavoriteChanges: FavoriteChangesUseCase,
    val getPromotion: PromotionMarkUseCase,
    val isAuthorized: AuthTokenUseCase,
    val getPromotionPromoCode: PromotionDetailsUseCase,
    val registerPromotionPromoCode: LoadPromotionUseCase,
    val getProducts: GetProducts,
    val isProductsInFavorites: IsProductsInFavorite,
    val addFavoriteProduct: AddFavoriteProduct,
    val removeFavoriteProduct: RemoveFavoriteProductUseCase,
    val analytics: EventTracker,
    val applicationInfo: ApplicationInfo,
    referralLinkFactory: ReferralLinkFactory,
    viewVisibilityAwareSubscription: FragmentViewVisibilityAwareSubscriptionImpl,
    val routeSource: ScreenOpenReason
) : BasePresenter2<PromotionListView>(), PromotionDetailsView {

    /**
     * Holds the concrete fragment subscription under the VisibilityAwareSubscription interface
     * type; start() hands it the region-change stream through subscribeWhileVisible.
     */
    val viewVisibilityAwareSubscription: VisibilityAwareSubscription = viewVisibilityAwareSubscription
    /**
     * Starts empty and must be assigned before start(), because refreshProducts() builds its
     * PromotionMarkParams from this value.
     */
    override var promotionId = ""
    /**
     * Holds the handle of the latest promotion load. It starts as the already-disposed constant,
     * so it is never null.
     */
    var loadDisposable: Disposable = DisposableHelper.DISPOSED
    /**
     * Uses a page size of 20, the same value that init assigns to getProducts.pageSize.
     */
    internal val productPages = PageReceiver(disposables, rxSchedulers, 20)
    /**
     * Set by refreshProducts() on a successful load. Reading it earlier throws
     * UninitializedPropertyAccessException; only showContent() and showLoading() check
     * isInitialized first.
     */
    lateinit var promotion: PromotionModel
    /**
     * Holds the last code passed to showPromoCodeState(). While it is null, showPromoCodeHelp()
     * returns without doing anything.
     */
    var promoCode: PromoCodeItem? = null
    /**
     * Work queued by showContent() before the promotion has loaded. A successful load runs it once
     * and then clears it; a failed load clears it without running it.
     */
    var pendingAction: (() -> Unit)? = null

    init {
        getProducts.pageSize = 20
    }

    override fun retryLoading() {
    }

    /**
     * Requests promo-code details for the loaded promotion and maps them to the view model, with
     * error recovery and callbacks supplied by the closure objects. Each call made before the load
     * finishes overwrites pendingAction, so only the last call's work runs.
     */
    override fun showContent() {
        val action: () -> Unit = {
            getPromotionPromoCode
                .source(PromotionDetailsUseCase.PromotionDetailsParams(promotion.id))
                .map { it.asView() }
                .onErrorResumeNext(PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x2(this))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe(PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x3(this))
                .doAfterSuccess(PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x4(this))
                .subscribe(
                    PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x5(this),
                    PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x6(view)
                )
                .apply { disposables.addDisposable(this) }
        }
        // Runs now if the promotion is loaded, otherwise after it has been loaded
        if (::promotion.isInitialized) action() else pendingAction = action
    }

    /**
     * Only tracks a TAKE_PART click for the promotion, so it needs promotion to be loaded already.
     */
    override fun showEmptyState() {
        analytics.track(ClickEvent(ClickedElement.TAKE_PART, EventContext(promotion.id)))
    }

    /**
     * Subscribes to the register request. buildRegisterPromoCodeRequest() reads promotion.id as
     * soon as it is called, so this throws if the promotion has not loaded yet.
     */
    override fun hideLoadingIndicator() {
        buildRegisterPromoCodeRequest()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe(PromotionPresenterRegisterPromoCodeClosure(this))
            .doAfterSuccess(PromotionPresenterRegisterPromoCodeClosure2(this))
            .subscribe(
                PromotionPresenterRegisterPromoCodeClosure3(this),
                PromotionPresenterRegisterPromoCodeClosure4(view)
            ).apply { disposables.addDisposable(this) }
    }

    /**
     * Loads the promotion for promotionId, maps it to the model, stores it in promotion and tracks
     * ViewPromotion before the flatMap step. All of this runs on io; the steps after observeOn run
     * on ui.
     */
    override fun refreshProducts() {
        getPromotion
            .execute(PromotionMarkUseCase.PromotionMarkParams(promotionId))
            .map { it.toPromotionModel() }
            .doOnSuccess { promotion = it }
            .doOnSuccess { analytics.track(ViewPromotion(it.id, it.name)) }
            .flatMap(PromotionPresenterGetPromoCodeIfNeedClosure(this))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSuccess {
                // Cancels the earlier paging run before starting a new one for this promotion, so
                // a repeated refresh does not leave two runs going.
                productPages.cancelLoading()
                productPages.startPaging(
                    PromotionPresenterGetPromotionProductsClosure(this),
                    PromotionPresenterGetPromotionProductsClosure2,
                    PromotionPresenterGetPromotionProductsClosure3(view),
                    PromotionPresenterGetPromotionProductsClosure4(view),
                    PromotionPresenterGetPromotionProductsClosure5(this),
                    PromotionPresenterGetPromotionProductsClosure6(view),
                    {},
                    PromotionPresenterGetPromotionProductsClosure8(this),
                    {}
                )
            }
            .doOnSubscribe {
                view.showPromoCodeProgress()
            }
            .doAfterSuccess {
                if (pendingAction == null) view.onPromoCodeRegistered()
            }
            .subscribe({ promotion ->
                applicationInfo.clear()
                // Runs queued showContent() work instead of rendering, if there is any. Otherwise
                // it shows the promotion and enables the button only when shareText has a
                // non-whitespace character; for example, shareText "  " is blank, so the button is
                // disabled.
                pendingAction?.apply {
                    invoke()
                    pendingAction = null
                } ?: run {
                    view.showPromotion(promotion)
                    view.setButtonEnabled(!promotion.shareText.isBlank())
                }
            }, { e ->
                logging.ErrorReporter.d(e)
                // Dropping the queued work here means a later successful load will not run it.
                pendingAction = null
                // A NotFoundException has its message shown as the title; any other error goes to
                // showError.
                if (e is NotFoundException) {
                    view.showTitle(e.message)
                } else {
                    view.showError(e)
                }
            }).apply {
                // Stores the handle in loadDisposable as well as in the shared disposables.
                loadDisposable = this
                disposables.addDisposable(this)
            }
    }

    /**
     * Builds the ScreenView event from routeSource and promotionId. Both change subscriptions are
     * set up before the load starts.
     */
    override fun start() {
        analytics.track(
            ScreenView(
                AnalyticsView.PROMOTION_DETAILS,
                AnalyticsScreen.PROMOTION,
                routeSource.toScreenOpenedReason(),
                promotionId,
                ItemType.PROMOTION
            )
        )
        // Requests the region-change stream with the flag set to true and routes its events to the
        // closure object.
        viewVisibilityAwareSubscription
            .subscribeWhileVisible(
                subscribeToRegionChanges
                    .execute(AuthFlowUseCase.FlagParams(true)),
                PromotionPresenterSubscribeToRegionChangesClosure1x1(this)
            )
        // Errors on the favorite-change stream are only reported, and each change is passed to the
        // closure object.
        subscribeToFavoriteChanges
            .execute(NoParams)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(PromotionPresenterSubscribeToChangeFavoriteClosure(this), { logging.ErrorReporter.d(it) })
            .apply { disposables.addDisposable(this) }
        refreshProducts()
    }

    /**
     * Builds the request without subscribing to it. Because promotion.id is read when this
     * function is called, the caller needs the promotion to be loaded first.
     */
    fun buildRegisterPromoCodeRequest(): Single<PromoCodeItem> = registerPromotionPromoCode
        .execute(LoadPromotionUseCase.PromotionIdParams(promotion.id))
        .map { it.asView() }
        .doOnSuccess(PromotionPresenterRegisterPromoCodeInternalClosure2(this))

    /**
     * Passes the promotion id to showSnackbar, so it needs promotion to be loaded.
     */
    override fun onActionClick() {
        view.showSnackbar(promotion.id)
    }

    /**
     * Selecting a product adds it to favorites.
     */
    override fun onProductSelected(productId: String) {
        changeFavorite(productId, true)
    }

    /**
     * Long-pressing a product removes it from favorites.
     */
    override fun onProductLongPressed(productId: String) {
        changeFavorite(productId, false)
    }

    /**
     * Adds the product when inFavorite is true and removes it otherwise. Progress is shown at once
     * and doOnTerminate hides it on both success and error; a success result is ignored and an
     * error is only reported.
     */
    fun changeFavorite(productId: String, inFavorite: Boolean) {
        view.setProgressVisible(true)
        when (inFavorite) {
            true -> addFavoriteProduct.execute(AddFavoriteProduct.Params(productId))
            else -> removeFavoriteProduct.execute(RemoveFavoriteProductUseCase.Params(productId))
        }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnTerminate { view.setProgressVisible(false) }
            .subscribe({
            }, {
                logging.ErrorReporter.d(it)
            })
            .apply { disposables.addDisposable(this) }
    }

    /**
     * Stores the code, then makes at most one view call. scannable is checked first, so a
     * scannable code always gets onPromoCodeRegistered whatever its state; any other combination
     * leaves the view unchanged.
     */
    fun showPromoCodeState(promoCode: PromoCodeItem) {
        this.promoCode = promoCode
        when {
            promoCode.scannable -> view.onPromoCodeRegistered()
            promoCode.state == PromoCode.State.NEW -> view.hideEmptyState()
            promoCode.state == PromoCode.State.ACTIVE -> view.showPromoCode(promoCode)
            promoCode.state == PromoCode.State.USED -> view.showPromotionDetails()
        }
    }

    /**
     * With no stored code it returns before tracking anything. Otherwise it tracks a PROMO_CODE
     * click and shows the stored code's info.
     */
    override fun showPromoCodeHelp() {
        val promoCode = promoCode ?: return
        analytics.track(ClickEvent(ClickedElement.PROMO_CODE, EventContext(promotion.id)))
        view.showPromoCodeInfo(promoCode)
    }

    /**
     * Does nothing before the promotion has loaded. applicationInfo.clear() runs before the blank
     * check, so an empty shareText still causes clear() but shows no message.
     */
    override fun showLoading() {
        if (!::promotion.isInitialized) return
        applicationInfo.clear()
        val code = promotion.shareText
        if (code.isBlank()) return
        view.showCopiedMessage(code)
    }

    /**
     * Tracks SelectItem with the promotion id and the product's id and name, so it needs promotion
     * to be loaded.
     */
    override fun trackProductOpened(item: Product) {
        analytics.track(SelectItem(EventContext(promotion.id), item.id, item.name))
    }

}
