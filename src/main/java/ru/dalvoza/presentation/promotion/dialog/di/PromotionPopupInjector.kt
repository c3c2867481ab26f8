/*
 * Builds and caches the promotion popup's dependency graph. It takes the app component and the
 * auth component, builds data sources over the auth component, and stores the factories made from
 * them in the fields of a PromotionComponent. It then bundles those factories into the store
 * providers and finishes with the popup factory. Because the lazy block runs only once, every
 * caller shares one component, and both parent components must exist before the first access.
 */
package ru.dalvoza.presentation.promotion.dialog.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import factories.StoreModuleFactory as PopupModuleProvideFactory
import modules.StoreModule as PopupModule
import popupdi.PromotionComponent
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthDataSourceProvider
import ru.dalvoza.domain.auth.AuthUseCaseFactory
import ru.dalvoza.domain.cart.CartDataSourceHolderFactory
import ru.dalvoza.domain.cart.CartLoaderFactory as GetSavedPromocodesFactory
import ru.dalvoza.domain.cart.PromoCodeSelectorFactory
import ru.dalvoza.domain.promotion.LoadPromotionStatusUseCaseFactory
import ru.dalvoza.domain.promotion.LoadPromotionUseCaseFactory
import ru.dalvoza.domain.promotion.PromotionStateResolverFactory
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreProviders
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreFactory
import ru.dalvoza.presentation.promotion.dialog.domain.PromotionPopupStoreFactoryProvider
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionPopupDependencies
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionPopupFactory
import kotlin.lazy

object PromotionPopupInjector {
    // Wires the popup component graph from the app and data components on first access.
    val component: PromotionComponent by lazy {
        // Throws RuntimeException when ComponentHolder reports it is not initialized; a failed
        // lazy initializer caches nothing, so a later access tries again.
        val appComponent = (if (ComponentHolder.isInitialized()) ComponentHolder.component else null) ?: throw RuntimeException("AppComponent must be initialized before get")
        // requireNotNull throws IllegalArgumentException while the auth holder is still empty.
        val authComponent = requireNotNull(AuthComponent.Holder.instance)
        val module = PopupModule()
        val promotionComponent = PromotionComponent()
        promotionComponent.appModule = PromotionComponent.AppModule(appComponent)
        // DoubleCheck memoizes the provider, so one StoreFactory is created and then reused by
        // every consumer of moduleProvider.
        promotionComponent.moduleProvider = DoubleCheck.provider<StoreFactory>(
            PopupModuleProvideFactory.create(module, PromotionComponent.ModuleDependency(appComponent))
        )
        // One promotion data source feeds both promotion use-case factories below.
        val promotionDataSource = PromotionComponent.PromotionDataSource(authComponent)
        promotionComponent.promotionDataSource = promotionDataSource
        promotionComponent.loadPromotionUseCaseFactory = LoadPromotionUseCaseFactory(promotionDataSource)
        promotionComponent.loadPromotionStatusUseCaseFactory =
            LoadPromotionStatusUseCaseFactory(promotionComponent.promotionDataSource)
        // Assigned before the lines below that read authSource back from the component.
        promotionComponent.authSource = PromotionComponent.AuthSource(authComponent)
        promotionComponent.authUseCaseFactory = AuthUseCaseFactory.create(promotionComponent.authSource)
        val cartDataSource = PromotionComponent.CartDataSource(authComponent)
        promotionComponent.cartDataSource = cartDataSource
        // Saved promo codes are loaded through the cart data source and handed to the selector
        // factory.
        val getSavedPromocodes = GetSavedPromocodesFactory(cartDataSource)
        promotionComponent.promoCodeSelectorFactory = PromoCodeSelectorFactory(getSavedPromocodes)
        promotionComponent.authDataSourceProvider = AuthDataSourceProvider.createProvider(promotionComponent.authSource)
        // Uses the same cart data source as the saved-promocode loader.
        val savePromocodeFactory = CartDataSourceHolderFactory(promotionComponent.cartDataSource)
        // The arguments must follow the constructor's order; the state resolver is passed as the
        // object itself rather than a built instance.
        val storeFactoryProvider = PromotionPopupStoreProviders(
            promotionComponent.appModule,
            promotionComponent.moduleProvider,
            promotionComponent.loadPromotionStatusUseCaseFactory,
            promotionComponent.loadPromotionUseCaseFactory,
            promotionComponent.authDataSourceProvider,
            PromotionStateResolverFactory,
            promotionComponent.promoCodeSelectorFactory,
            promotionComponent.authUseCaseFactory,
            savePromocodeFactory,
        )
        // InstanceFactory returns this single provider instance on every get.
        val dataSupplier = InstanceFactory.create<PromotionPopupStoreFactory.Provider>(PromotionPopupStoreFactoryProvider(storeFactoryProvider))
        val instanceProvider = InstanceProvider(PromotionComponent.InstanceDependency(appComponent), 6)
        // Reuses the appModule already given to the store providers.
        val dependencies = PromotionPopupDependencies(dataSupplier, instanceProvider, promotionComponent.appModule)
        // Set last, because the popup factory depends on everything built above.
        promotionComponent.popupFactory = InstanceFactory.create(PromotionPopupFactory(dependencies))
        // Becomes the lazy value that all later reads of component return.
        promotionComponent
    }
}
