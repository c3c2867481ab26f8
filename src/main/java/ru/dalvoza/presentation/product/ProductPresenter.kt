/*
 * Drives a product screen: it works out which product and size to show from the ProductSelector
 * arguments, loads the product and its related data through chained Rx calls, and sends the
 * results to ProductView. Mutable fields such as product, selectedSize, availabilities and
 * personalPromotions are shared state. The methods here read and write them, and so do helper
 * closure objects that are handed this presenter. For a FromProduct argument, init sets product
 * and start goes straight to subscribeToChanges, which reads it. For a FromArticle argument, start
 * first loads the product by article. Every subscription made here is added to disposables, and
 * stop flags the paging source before the base stop runs.
 */
package ru.dalvoza.presentation.product

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.Single
import appinfo.ApplicationInfo
import io.reactivex.rxkotlin.subscribeBy
import app.push.ScreenOpenReason
import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware
import ru.dalvoza.domain.cart.CartDataSourceHolder
import ru.dalvoza.domain.cart.CartForProductsHolder
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.cart.NotEnoughSizeBalanceException
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.cart.RemoveProductUseCase
import ru.dalvoza.domain.cart.ShopQuantity
import ru.dalvoza.domain.cart.SizeAvailabilityResolver
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.GetArticleUseCase
import ru.dalvoza.domain.catalog.GetProduct
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.product.GetProductPrices
import ru.dalvoza.domain.promotion.CodeUsability
import ru.dalvoza.domain.promotion.LoadProductPromotionUseCase
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionSettingsUseCase
import ru.dalvoza.domain.promotion.PromotionStateResolver
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.recyclerview.paging.ItemPagingDataSource
import ru.dalvoza.presentation.base.recyclerview.paging.ItemPagingDataSourceFactory
import ru.dalvoza.presentation.model.ItemOption
import ru.dalvoza.presentation.model.ProductSizeQuantityView
import ru.dalvoza.presentation.model.PromotionLinkView
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import ru.dalvoza.product.PromotionLabelMapper

/**
 * Unchecked casts are suppressed because several closure results are cast to Single<Product> or
 * Single<List<Product>>, and an observed value is cast to List<ProductSizeQuantity>.
 */
@Suppress("UNCHECKED_CAST")
class ProductPresenter(
    internal val rxSchedulers: RxSchedulers,
    getCurrentEmployeeShop: GetCurrentEmployeeShop,
    internal val schedulers: RxSchedulers,
    internal val subscribeToFavoriteChanges: FavoriteChangesUseCase,
    internal val subscribeToChangeProductQuantities: CartForProductsUseCase,
    internal val getProduct: GetArticleUseCase,
    internal val getProductAvailabilities: GetProductAvailabilityUseCase,
    internal val getCompany: AuthStreamUseCase,
    internal val getPromotionLink: PromotionSettingsUseCase,
    internal val productSizeSelector: SizeAvailabilityResolver,
    internal val getCartProductQuantities: RemoveProductUseCase,
    internal val isProductsInFavorites: IsProductsInFavorite,
    internal val addProductToCartApplicationAware: AddProductToCartApplicationAware,
    internal val getCartForProduct: CartForProductsHolder,
    internal val getProductPrices: GetProductPrices,
    internal val addFavoriteProduct: AddFavoriteProduct,
    internal val removeFavoriteProduct: RemoveFavoriteProductUseCase,
    internal val getRecommendedProducts: GetProduct,
    internal val analytics: ProductTracking,
    internal val appInfo: ApplicationInfo,
    internal val referralLinkFactory: ReferralLinkFactory,
    internal val isCustomerAuthorized: AuthTokenUseCase,
    internal val subscribeToAuthorization: AuthDataProxyUseCase,
    internal val getPersonalPromotions: LoadProductPromotionUseCase,
    internal val registerPromotionPromoCode: LoadPromotionUseCase,
    internal val savePromocode: CartDataSourceHolder,
    internal val getPersonalPromocodeState: PromotionStateResolver,
    internal val chooseLastSavedPromocode: PromoCodeSelector,
    internal val mapPersonalPromotionToPromotionLabelViewModel: PromotionLabelMapper,
    internal val routeSource: ScreenOpenReason,
    internal val featureConfig: ProductFeatureConfig,
    internal val arguments: ProductSelector,
) : BasePresenter2<ProductView>() {

    // Only init assigns it here, and only for a FromProduct argument, so for FromArticle any read
    // before it is assigned throws UninitializedPropertyAccessException.
    lateinit var product: Product
    /** Whether [product] is set yet (ProductCheckoutClickListener tests it before reading it). */
    internal val hasProduct: Boolean get() = ::product.isInitialized
    // Size number the user picked, matched against ProductAvailability.sizeNumber by fndAvailable;
    // init seeds it from either selector variant.
    var selectedSize: String? = null

    // Availability per size, searched by fndAvailable and showSizes; while it is still empty those
    // give null and zero quantities.
    internal var availabilities: List<ProductAvailability> = emptyList()
    // Per-size quantities read through getSelectedQuantity when the size selector is opened.
    internal var sizeQuantities: List<ProductSizeQuantityView> = emptyList()
    internal var items: List<ItemOption> = emptyList()

    // guards against starting a second add-to-cart request while one is running
    internal var sizesRequested: Boolean = false
    internal var sellerShopChecked = false
    internal var promotionCode = ""
    internal var lastPromoCode: String = ""
    internal var selectedPromoCodes: List<String> = emptyList()
    internal var personalPromotions: List<PersonalPromotion> = emptyList()
    internal var onRecommendedAction: (() -> Unit)? = null
    internal var promotionLabelState: PromotionLinkView? = null
    // True for every application type except CUSTOMER; start then calls view.showRetry.
    internal val autoOpenCart: Boolean = appInfo.applicationType != ApplicationType.CUSTOMER
    internal var promotionLinkState: String = ""
    internal var installmentLoans: String = ""
    internal var guaranteeLink: String = ""
    internal var cartPromoCodes: List<String> = emptyList()

    // Only getRecommendedProducts creates this, which is why stop checks isInitialized before
    // touching it.
    private lateinit var dataSource: ItemPagingDataSource

    init {
        // A FromProduct argument already carries the product and its size, so both are known
        // before start.
        when (val it = arguments) {
            is ProductSelector.FromProduct -> {
                product = it.product
                selectedSize = it.selectedSize
            }
            else -> Unit
        }
        // A FromArticle argument carries only a size; the product itself is fetched later by
        // article in start.
        when (val it = arguments) {
            is ProductSelector.FromArticle -> selectedSize = it.size
            else -> Unit
        }
        // Must be set before getRecommendedProducts reads it; with 20 the paging config gets page
        // size 20, initial hint 20 and prefetch distance 20 / 2 = 10.
        getRecommendedProducts.pageSize = 20

        // The employee shop is fetched on the io scheduler and handled on the UI thread; the
        // closure runs only on success, and the empty error handler leaves state unchanged on
        // failure.
        getCurrentEmployeeShop.execute(SharedInstanceHolder)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess(ProductPresenterGetSellerShopIdClosure(this))
            .subscribe({ }, { })
            .also {
                disposables.addDisposable(it)
            }
    }

    // Picks the applicable saved promo code once, then resolves each promotion's CodeUsability
    // against that same code, so all labels agree on which code is active; output order follows
    // the input, and an empty input gives an empty list.
    internal fun asPromotionLabels(personalPromotions: List<PersonalPromotion>): ArrayList<ItemOption> {
        val selectedPromoCode = chooseLastSavedPromocode.findApplicablePromoCode(personalPromotions)
        return ArrayList(personalPromotions.map { promotion ->
            val codeUsability = PromotionStateResolver.resolve(promotion, selectedPromoCode)

            // Each label gets two click closures bound to its own promotion, so a tap acts on that
            // promotion rather than on the list.
            mapPersonalPromotionToPromotionLabelViewModel.toViewModel(
                promotion,
                codeUsability,
                ProductPresenterAsPromotionLabelsClosure1x1(this, promotion),
                ProductPresenterAsPromotionLabelsClosure1x2(this, promotion))
        })
    }

    // The Boolean parameter selects the action: true adds the id to favorites, false removes it.
    internal fun changeFavorite(productsIds: String, product: Boolean) {
        view.setLoading(true)
        val request = if (product) {
            addFavoriteProduct.execute(AddFavoriteProduct.Params(productsIds))
        } else {
            removeFavoriteProduct.execute(RemoveFavoriteProductUseCase.Params(productsIds))
        }
        // Loading is cleared after termination on success and on error alike, while
        // onFavoriteChanged fires only on completion; errors are otherwise swallowed.
        request
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doAfterTerminate { view.setLoading(false) }
            .doOnComplete { view.onFavoriteChanged(productsIds, product) }
            .subscribe({ }, { })
            .also {
                disposables.addDisposable(it)
            }
    }

    // doSearch true means product is already known, so it is shown at once while fresh data loads;
    // false shows the empty state until the chain's success handler runs.
    internal fun getProductInternal(productId: String, doSearch: Boolean, reloadProduct: Boolean) {
        if (doSearch) {
            view.hideLoadingPlaceholder()
            view.showProduct(product)
        } else {
            view.showEmptyState()
        }
        // Steps run in sequence: two success side effects, then the favorite check, static page
        // links, promotion link and promotions, each flatMap waiting for the one before; only then
        // does the result switch to the UI scheduler.
        getProduct.execute(GetArticleUseCase.Params(productId))
            .doOnSuccess(ProductPresenterGetProductInternalClosure(this))
            .doOnSuccess(ProductPresenterGetProductInternalClosure2(this))
            .flatMap { ProductPresenterCheckInFavoriteClosure(this)(it) as Single<Product> }
            .flatMap(ProductPresenterGetStaticWebPageLinksInlinedDoActionAfterResultClosure(this))
            .flatMap(ProductPresenterGetPromotionLinkInlinedDoActionAfterResultClosure(this))
            .flatMap(ProductPresenterGetPromotionsProductInlinedDoActionAfterResultClosure(this))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doAfterSuccess(ProductPresenterGetProductInternalClosure3(this))
            .subscribe(
                ProductPresenterGetProductInternalClosure4(this, reloadProduct),
                ProductPresenterGetProductInternalClosure5(this))
            .also {
                disposables.addDisposable(it)
            }
    }

    // Needs product to be set, since it reads product.id.
    internal fun getPromotionsProduct(selectedPromotion: PersonalPromotion?) {
        // On success the stored promotions are replaced and relabelled; on error nothing changes,
        // so the previous personalPromotions stay in use.
        getPersonalPromotions
            .execute(LoadProductPromotionUseCase.ProductPromotionParams(product.id))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribeBy(
                onError = {
                },
                onSuccess = { vendor ->
                    personalPromotions = vendor
                    val offers = asPromotionLabels(vendor)
                    view.showOffer(offers)
                    selectedPromotion?.let { offer ->
                        vendor.forEach { promotion ->
                            if (promotion.id == offer.id)
                                // Passing true makes registerPromoCode also show promotion info
                                // for a usable or expired code; this runs for every loaded
                                // promotion whose id matches selectedPromotion.
                                registerPromoCode(promotion, true)
                        }
                    }
                }
            ).also { disposables.addDisposable(it) }
    }

    // Builds a paging data source whose page loader fetches one page of recommendations for
    // product.id, reports it through closures, then resolves favorite ids on io before delivering
    // the list on the UI thread.
    internal fun getRecommendedProducts() {
        // The scheduler hops are ordered: the count is shown on the UI thread, the favorite lookup
        // goes back to io, and delivery returns to the UI thread.
        dataSource = ItemPagingDataSource { pageIndex, itemsListener ->
            getRecommendedProducts.execute(GetProduct.Params(product.id, pageIndex))
                .doOnSuccess(ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x1(itemsListener))
                .observeOn(rxSchedulers.ui())
                .doOnSuccess(ProductPresenterShowRecommendedCountClosure(this))
                .observeOn(rxSchedulers.io())
                .map { it.items }
                .flatMap { ProductPresenterGetFavoriteIdsClosure(this)(it) as Single<List<Product>> }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe(ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x3(pageIndex, this))
                .doAfterSuccess(ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x4(pageIndex, this))
                .subscribe(
                    ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x5(itemsListener),
                    ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x6(this))
                .also {
                    disposables.addDisposable(it)
                }
        }
        // Binds the recommended-products action to this particular data source instance.
        onRecommendedAction = ProductPresenterGetRecommendedProductsClosure(dataSource)

        val pageSize = getRecommendedProducts.pageSize
        // The paged list is fetched on io, and each emitted PagedList goes to a view closure.
        RxPagedListBuilder(ItemPagingDataSourceFactory(dataSource), PagedList.Config.Builder()
            .setPrefetchDistance(pageSize / 2)
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .build())
            .setFetchScheduler(rxSchedulers.io())
            .buildObservable()
            .subscribe(ProductPresenterGetRecommendedProductsClosure2(view))
            .also {
                disposables.addDisposable(it)
            }
    }

    // Returns the availability whose sizeNumber equals selectedSize, or null when none matches,
    // including when availabilities is empty.
    fun fndAvailable(): ProductAvailability? = availabilities.firstOrNull { it.sizeNumber == selectedSize }

    // The flag is reset in doAfterTerminate, so a second tap is ignored only while a request is in
    // flight, whether that request succeeds or fails.
    fun onAddSizeToCartClick() {
        if (!sizesRequested) {
            sizesRequested = true
        } else return

        // Buttons are disabled before the request starts, so they cannot fire again during it.
        view.disableButtons()
        view.setSubscribed(true)

        // Fresh availabilities are loaded and passed through the size and seller closures, then
        // added to the cart. fndAvailable reads the availabilities field, not the newly loaded
        // list that is passed alongside it.
        getProductAvailabilities
            .execute(GetProductAvailabilityUseCase.Params(product.id))
            .flatMap(ProductPresenterShowSizesInlinedDoActionAfterResultClosure(this))
            .flatMap(ProductPresenterShowSellersInlinedDoActionAfterResultClosure(this))
            .flatMapCompletable { availabilities ->
                addProductToCartApplicationAware(
                    product.id,
                    selectedSize,
                    fndAvailable(),
                    availabilities)
                    .doOnSuccess(ProductPresenterOnAddSizeToCartClickClosure1x1(this))
                    .ignoreElement()
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doAfterTerminate { sizesRequested = false }
            .subscribe(view::hideProgress) { error ->
                showAvailability(selectedSize, fndAvailable())
                // A size with too little balance gets a retry prompt, while any other error is
                // shown as-is; both cases first redisplay the selected size's availability.
                when (error) {
                    is NotEnoughSizeBalanceException -> {
                        view.setRetry()
                    }
                    else -> view.showError(error)
                }
            }
            .also {
                disposables.addDisposable(it)
            }
    }

    // Opens a pickup cart for one unit of the selected size. sizeNumber is null when no
    // availability matches, and the promo list is a single applicable code, or null when there is
    // none.
    fun onPickupNowClick() {
        val product = product
        val size = selectedSize
        analytics.trackProductView(product, size)
        val currentSize = fndAvailable()

        val sizeNumber = currentSize?.sizeNumber
        val promoCode = chooseLastSavedPromocode.findApplicablePromoCode(personalPromotions)
        getCartForProduct.getCartForProducts(CartForProductsUseCase.CartForProductsParams(
            listOf(CartProduct(product.id, product, ProductSizeQuantity(sizeNumber, 1), null, null, currentSize)),
            promoCode?.let(::listOf),
            false))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.showEmptyState() }
            .doAfterSuccess { view.hideLoading() }
            .subscribe(
                { cart -> view.openPickupCart(cart) },
                ProductPresenterOnPickupNowClickClosure4(view))
            .also { disposables.addDisposable(it) }
    }

    // Acts on the promotion's state against the applicable saved code. The flag m adds promotion
    // info for the usable and expired cases.
    internal fun registerPromoCode(promotion: PersonalPromotion, m: Boolean) {
        val promocode = chooseLastSavedPromocode.findApplicablePromoCode(personalPromotions)
        when (val state = PromotionStateResolver.resolve(promotion, promocode)) {
            // An inactive promotion is just shown, with no registration attempt.
            CodeUsability.Inactive -> {
                view.showPromotion(promotion)
            }
            // A code that has not been issued yet is requested for the promotion id. The result is
            // mapped and handled by closures, with loading hooks on subscribe and on success.
            CodeUsability.NotStarted -> {
                val promotionId = promotion.id
                registerPromotionPromoCode.execute(LoadPromotionUseCase.PromotionIdParams(promotionId))
                    .map(ProductPresenterRegisterPromoCodeInternalClosure)
                    .doOnSuccess(ProductPresenterRegisterPromoCodeInternalClosure2(this, promotionId))
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .doOnSubscribe(ProductPresenterRegisterPromoCodeClosure(this))
                    .doAfterSuccess(ProductPresenterRegisterPromoCodeClosure2(this))
                    .subscribe(
                        ProductPresenterRegisterPromoCodeClosure3(this, promotion),
                        ProductPresenterRegisterPromoCodeClosure4(view))
                    .also { disposables.addDisposable(it) }
            }
            is CodeUsability.CanBeUsed -> {
                // Appends the code to the cart's selected codes instead of replacing them, then
                // refreshes the displayed code, the prices and the labels.
                savePromocode.cartDataSource.setPromoCodes(savePromocode.cartDataSource.getSelectedPromoCodes() + state.code)
                view.setPromoCode(state.code)
                view.showPromoCodeApplied()
                reloadProductPrices()
                view.showOffer(asPromotionLabels(personalPromotions))
                if (m)
                    view.showPromotionInfo(promotion)
            }
            // An exhausted code triggers no view change at all.
            CodeUsability.Exhausted -> Unit
            CodeUsability.Expired -> {
                view.hideRetry()
                if (m)
                    view.showPromotionInfo(promotion)
            }
        }
    }

    // Prices are requested for the current size and the applicable promo code; when there is no
    // applicable code, listOfNotNull sends an empty list.
    internal fun reloadProductPrices() {
        getProductPrices(
            product,
            fndAvailable()?.sizeNumber,
            listOfNotNull(chooseLastSavedPromocode.findApplicablePromoCode(personalPromotions))
        )
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribeBy(
                onError = ProductPresenterReloadProductPricesClosure(view),
                onSuccess = {
                    val savedPromo = chooseLastSavedPromocode.findApplicablePromoCode(personalPromotions)
                    personalPromotions.forEach { p ->
                        val promoCode = p.promotionCode?.code
                        // A label is shown only for a promotion whose code equals the saved code
                        // while the customer is logged in; the check runs once per promotion.
                        if (promoCode == savedPromo
                            && isCustomerAuthorized.authDataSource.isLoggedIn()
                        ) {
                            view.showPromotionLabel(savedPromo)
                        }
                    }
                    product.promotions.firstOrNull()?.label.let { message ->
                        if (!message.isNullOrEmpty()) {
                            view.showWarning(message)
                        }
                    }
                    view.apply {
                        showPrice(it.basePrice, it.promoPrice)
                        hidePricesLoading()
                    }
                })
            .also {
                disposables.addDisposable(it)
            }
    }

    // productId is compared with sizeNumber, so it is a size number, and an unknown one yields
    // quantity 0.
    fun showSizes(productId: String?, quantity: Boolean) {
        val product = availabilities.firstOrNull { it.sizeNumber == productId }
        val site = product?.quantity ?: 0

        // Ordinal 0 uses only the site quantity. Ordinal 1 takes the larger of the site quantity
        // and the biggest single-shop pickup quantity: for example, site 2 with shops of 5 and 3
        // gives 5. Any other ordinal throws.
        val client = when (featureConfig.accumulateType.ordinal) {
            0 -> site
            1 -> maxOf(
                site,
                product?.pickupQuantities?.values?.maxByOrNull(ShopQuantity::quantity)?.quantity ?: 0)
            else -> throw NoWhenBranchMatchedException()
        }

        // The preselected quantity is looked up for selectedSize, not for productId.
        view.showSizeSelector(quantity, getSelectedQuantity(selectedSize, sizeQuantities), client, productId)
    }

    // quantity counts distinct sources, the union of seller ids and pickup shop keys: sellers {a,
    // b} and shops {b, c} give 3. A null availability gives 0 for both counts, which leads to the
    // out-of-stock branch.
    internal fun showAvailability(id: String?, availability: ProductAvailability?) {
        val sizeQuantity = availability?.quantity ?: 0
        val quantity = availability?.let { (it.sellers.map(ProductSeller::id).toSet() + it.pickupQuantities.keys).size } ?: 0
        view.setSelectedSize(id)
        // the size is not on the site, but sellers or shops still have it
        val onlyOtherSources = sizeQuantity == 0 && quantity > 0
        // When only other sources hold the size, the seller count is forced to 0; otherwise it
        // shows the combined source count.
        if (onlyOtherSources) {
            view.setSellersCount(0)
        } else {
            featureConfig.isSellersEnabled
            view.setSellersCount(quantity)
        }
        featureConfig.isSellersEnabled
        featureConfig.isSellersEnabled
        // The shop count shows the same combined seller-and-shop figure.
        view.setShopsCount(quantity)
        // Ordinal 0 offers pickup only, and ordinal 1 opens the size selector with true; any other
        // ordinal does nothing here.
        if (onlyOtherSources) {
            when (featureConfig.accumulateType.ordinal) {
                0 -> view.showPickupOnly()
                1 -> showSizes(id, true)
            }
        } else if (sizeQuantity == 0) {
            view.showOutOfStock()
        } else {
            // The selector gets true only when no seller or shop holds the size besides the site.
            val single = if (quantity != 0) {
                featureConfig.isSellersEnabled
                false
            } else {
                true
            }
            showSizes(id, single)
        }
        // The in-stock flag is set only in CHECK mode and reflects site stock alone.
        if (featureConfig.accumulateType == ProductFeatureConfig.AccumulateType.CHECK) {
            view.setInStock(sizeQuantity > 0)
        }
        // sizes carry no images of their own: the gallery shows the product's
        view.setGalleryVisible(product.images.isNotEmpty())
        // Prices are reloaded because the chosen size can change the price.
        reloadProductPrices()
    }

    // The title comes from the product name or, before a product is loaded, from the article.
    override fun start() {
        when (val it = arguments) {
            is ProductSelector.FromProduct -> view.showTitle(it.product.name)
            is ProductSelector.FromArticle -> view.showTitle(it.article)
        }
        // Both variants yield an id for the screen-view event: the product id or the article.
        val itemId =
            when (val it = arguments) {
                is ProductSelector.FromProduct -> it.product.id
                is ProductSelector.FromArticle -> it.article
            }
        analytics.trackScreenView(itemId, routeSource)

        // An article goes through getProductInternal with doSearch false, so the empty state shows
        // until it loads. A known product starts the change subscriptions, which load it too.
        when (val it = arguments) {
            is ProductSelector.FromArticle -> getProductInternal(it.article, false, true)
            is ProductSelector.FromProduct -> subscribeToChanges()
        }

        // Every authorization emission after the product is known reloads personal promotions, because their availability and
        // codes depend on who is signed in. null means no promotion is auto-registered.
        subscribeToAuthorization.execute(SharedInstanceHolder)
            .observeOn(rxSchedulers.ui())
            .subscribe {
                if (hasProduct) getPromotionsProduct(null)
            }
            .also { disposables.addDisposable(it) }

        // Non-customer app types call showRetry on every start.
        if (autoOpenCart) {
            view.showRetry()
        }
    }

    // Requires product to be set, because it reads product.id right away; errors from both change
    // streams are ignored.
    internal fun subscribeToChanges() {
        subscribeToFavoriteChanges
            .execute(SharedInstanceHolder)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(ProductPresenterSubscribeToChangeFavoriteClosure(this), { })
            .also { disposables.addDisposable(it) }

        // Cart quantity changes for this product are observed, cast to ProductSizeQuantity lists,
        // and handed to closures on io and then on the UI thread.
        subscribeToChangeProductQuantities
            .cartDataSource.observeProduct(product.id)
            .map { ProductPresenterSubscribeToChangeProductQuantitiesClosure(it as List<ProductSizeQuantity>) }
            .doOnNext(ProductPresenterSubscribeToChangeProductQuantitiesClosure2(this))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(ProductPresenterSubscribeToChangeProductQuantitiesClosure3(this), { })
            .also { disposables.addDisposable(it) }

        // Reloads the already known product with doSearch true, so it is shown at once while the
        // fresh copy arrives.
        getProductInternal(product.id, true, false)

        // Recommendations start only on this path, which is why dataSource may be uninitialized in
        // stop.
        getRecommendedProducts()
    }

    // Sets isStopped on the paging source when one exists, then runs the base stop.
    override fun stop() {
        if (::dataSource.isInitialized) {
            dataSource.isStopped = true
        }
        super.stop()
    }

    companion object {
        /**
         * Returns the quantity of the first entry whose size equals the given size, or 0 when none
         * matches or the list is empty.
         */
        @JvmStatic
        fun getSelectedQuantity(size: String?, quantities: List<ProductSizeQuantityView>): Int =
            quantities.firstOrNull { it.size == size }?.quantity ?: 0
    }
}
