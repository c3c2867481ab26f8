/*
 * Assembles the promotion feature's presenter factories on top of a PromotionComponent.
 * Construction runs the property initializers and init blocks from top to bottom. Use-case
 * factories are built over the component's providers and grouped into per-screen dependency
 * objects. Each group is then wrapped in a single factory instance held by a Dagger
 * InstanceFactory. Callers fetch a factory and cast it to the screen's interface, or call inject()
 * to get an apply-promo-code presenter built directly.
 */
package app.di.promotion

import dagger.internal.InstanceFactory
import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.AuthDataSourceProvider
import ru.dalvoza.domain.auth.AuthProviderFactory
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory
import ru.dalvoza.domain.catalog.FavoriteChangesUseCaseFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.GetProductsFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.cart.CartDataSourceHolder
import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory
import ru.dalvoza.domain.cart.CartLoader
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PromotionStateResolver
import ru.dalvoza.presentation.cart.CartPromoCodeApplierProvider
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeContextHolder
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeFragment
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodePresenter
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeResourceManager
import ru.dalvoza.presentation.promotion.promocode.apply.PromoCodeApplyDependencies
import ru.dalvoza.product.PromotionLabelMapper
import ru.dalvoza.domain.promotion.BannerPlaceUseCaseFactory
import ru.dalvoza.domain.promotion.LoadPromotionUseCaseFactory
import ru.dalvoza.domain.promotion.PagedPromotionUseCaseFactory
import ru.dalvoza.domain.promotion.PromotionDetailsUseCaseFactory
import ru.dalvoza.domain.promotion.SecondPromotionUseCaseFactory
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory
import ru.dalvoza.presentation.promotion.PromotionDependencies
import ru.dalvoza.presentation.promotion.banner.BannerDependencies
import ru.dalvoza.presentation.promotion.details.PromotionDetailsDependencies
import ru.dalvoza.presentation.referral.GetWebHostFactory
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory

class PromotionSubcomponent(val component: PromotionComponent) {
    /** The promo-code screens build their presenters from the component's app and data parts. */
    val parent: PromotionComponent get() = component
    /**
     * A computed property: each access calls appComponent.eventBus() again, bypassing
     * rxSchedulerProvider.
     */
    val eventBus get() = component.appComponent.eventBus()
    val dataComponent: ru.dalvoza.data.di.DataComponent get() = component.dataComponent

    /**
     * InstanceFactory returns the same wrapped object on every get(), so repeated calls give back
     * one factory, and the cast throws ClassCastException if that object does not implement
     * PromotionPresenterFactory; it reads a property assigned in a later init block, so it works
     * only once construction has finished.
     */
    fun promotionPresenterFactory(): PromotionPresenterFactory = promotionPresenterProvider.get() as PromotionPresenterFactory

    /**
     * These two must stay above the first init block: Kotlin runs initializers in source order,
     * and that block reads both, so declaring them below it would pass null; authUseCase is also
     * reused by the details and banner groups.
     */
    val promotionUseCase: PagedPromotionUseCaseFactory = PagedPromotionUseCaseFactory(component.promotionProvider)
    val authUseCase: AuthProviderFactory = AuthProviderFactory(component.authProvider)
    /**
     * Wraps the promotions-list presenter factory built in the init block below; get() returns
     * that same instance each time.
     */
    val presenterProvider: Provider<*>

    init {
        // The tab-screen analytics notifier combines analytics, the router provider and
        // schedulers, and is wired only into the promotions-list dependencies.
        val tabScreenAnalyticsNotifier: TabScreenAnalyticsNotifier_Factory = TabScreenAnalyticsNotifier_Factory.create(component.analyticsProvider, component.moduleProvider, component.rxSchedulerProvider)
        val promotionDependencies: PromotionDependencies = PromotionDependencies(component.rxSchedulerProvider, promotionUseCase, authUseCase, tabScreenAnalyticsNotifier, component.analyticsProvider)
        presenterProvider = InstanceFactory.create(PromotionsPresenterFactory2(promotionDependencies))
    }

    /**
     * In the code here these factories are read only by the next init block, which therefore has
     * to come after them.
     */
    val catalogUseCase: FavoriteChangesUseCaseFactory = FavoriteChangesUseCaseFactory.create(component.catalogProvider)
    val promotionRepository: SecondPromotionUseCaseFactory = SecondPromotionUseCaseFactory(component.promotionProvider)
    val authRepository: AuthDataSourceProvider = AuthDataSourceProvider.createProvider(component.authProvider)
    val promotionRepositoryAlt: PromotionDetailsUseCaseFactory = PromotionDetailsUseCaseFactory(component.promotionProvider)
    val promotionUseCaseAlt: LoadPromotionUseCaseFactory = LoadPromotionUseCaseFactory(component.promotionProvider)
    val catalogRepository: GetProductsFactory = GetProductsFactory(component.catalogProvider)
    /**
     * The favourites check gets its own sync factory, built inline from the auth, profile and
     * catalog providers and not kept as a property.
     */
    val catalogUseCaseAlt: IsProductsInFavoriteFactory = IsProductsInFavoriteFactory.create(component.catalogProvider, component.authProvider, FavoritesSyncUseCaseFactory.create(component.authProvider, component.profileProvider, component.catalogProvider))
    val catalogRepositoryAlt: AddFavoriteProductFactory = AddFavoriteProductFactory.create(component.authProvider, component.catalogProvider)
    val catalogUseCaseSecond: RemoveFavoriteProductUseCase_Factory = RemoveFavoriteProductUseCase_Factory.create(component.authProvider, component.catalogProvider)
    val promotionPresenterProvider: Provider<*>

    init {
        val authDataSourceFactory: AuthDataSourceFactory = AuthDataSourceFactory.create(component.authProvider)
        // The referral link factory sits on a web-host lookup that needs both the coroutine
        // dispatchers and an auth data source factory.
        val referralLinkFactory: ReferralLinkFactoryFactory = ReferralLinkFactoryFactory.create(GetWebHostFactory.create(component.rxComponentProvider, authDataSourceFactory))
        // Groups fourteen providers and factories for the details screen, so the presenter factory
        // below receives them all through this one object.
        val promotionDetailsDependencies: PromotionDetailsDependencies = PromotionDetailsDependencies(component.rxSchedulerProvider, authUseCase, catalogUseCase, promotionRepository, authRepository, promotionRepositoryAlt, promotionUseCaseAlt, catalogRepository, catalogUseCaseAlt, catalogRepositoryAlt, catalogUseCaseSecond, component.analyticsProvider, component.paymentProvider, referralLinkFactory)
        promotionPresenterProvider = InstanceFactory.create(PromotionPresenterFactory2(promotionDetailsDependencies))
    }

    val bannerPresenterProvider: Provider<*>

    init {
        // The banner group gets its own place-based use-case factory over the promotion provider,
        // plus the shared scheduler, auth and analytics providers.
        val bannerPlaceUseCase: BannerPlaceUseCaseFactory = BannerPlaceUseCaseFactory(component.promotionProvider)
        val bannerDependencies: BannerDependencies = BannerDependencies(component.rxSchedulerProvider, bannerPlaceUseCase, authUseCase, component.analyticsProvider)
        bannerPresenterProvider = InstanceFactory.create(BannerGroupPresenterFactory2(bannerDependencies))
    }

    val promoCodePresenterProvider: Provider<*>

    init {
        val cartForProductsUseCase: CartForProductsUseCaseFactory = CartForProductsUseCaseFactory.create(component.cartProvider)
        // The cart promo-code applier combines the Context provider with a cart-for-products use
        // case built on the cart provider.
        val cartPromoCodeApplierProvider: CartPromoCodeApplierProvider = CartPromoCodeApplierProvider(component.contextProvider, cartForProductsUseCase)
        // ScreenPresentationProvider's kind 9 (that class can't compile): the scanner's resource manager.
        val screenPresentationProvider = Provider { ApplyPromoCodeResourceManager(component.contextProvider.get()) }
        // The resource-manager provider above builds a new ApplyPromoCodeResourceManager, reading
        // the Context again, on every get().
        val promoCodeApplyDependencies: PromoCodeApplyDependencies = PromoCodeApplyDependencies(cartPromoCodeApplierProvider, component.analyticsProvider, component.rxSchedulerProvider, screenPresentationProvider)
        promoCodePresenterProvider = InstanceFactory.create(PromoCodeApplyFactory(promoCodeApplyDependencies))
    }

    /** The scanner presenter of the apply-promo-code screen's scan button (ApplyPromoCodeScreens). */
    fun applyPromoCodeScannerPresenterFactory(): PromoCodePresenterFactory = promoCodePresenterProvider.get() as PromoCodePresenterFactory

    /** Gives the apply-promo-code screen its presenter, over the same cart, auth and promotion sources. */
    fun inject(fragment: ApplyPromoCodeFragment) {
        // One CartService is fetched here and shared by the selector's loader, the data-source
        // holder and the second loader, so all three wrap the same object, while the applier below
        // pulls its own cart through cartProvider.
        val cart = component.cartProvider.get()
        // Builds a new presenter on every call without going through promoCodePresenterProvider;
        // authProvider.get() runs twice, and each run asks the data component again.
        fragment.presenter = ApplyPromoCodePresenter(
            component.rxSchedulerProvider.get(),
            CartPromoCodeApplierProvider(component.contextProvider, CartForProductsUseCaseFactory.create(component.cartProvider)).get(),
            component.analyticsProvider.get(),
            PromoCodeSelector(CartLoader(cart)),
            ApplyPromoCodeContextHolder(component.contextProvider.get()),
            PromotionLabelMapper(),
            PromotionStateResolver(),
            AuthTokenUseCase(component.authProvider.get()),
            CartDataSourceHolder(cart),
            CartLoader(cart),
            LoadPromotionUseCase(component.promotionProvider.get()),
            component.authProvider.get(),
        )
    }
}
