/*
 * Wires the promotion feature's dependencies by hand from an app component, a data component and a
 * MapKitRefCounter. Each nested class is a javax.inject Provider whose get() reads one dependency
 * from the app or data component and rejects null through Dagger's Preconditions. The component
 * builds one of each provider when it is constructed and exposes them as fields.
 * PromotionSubcomponent reads those fields to assemble use-case factories and presenter factories.
 * The data- and app-backed providers only store their component when built and query it again on
 * each get().
 */
package app.di.promotion

import android.content.Context
import appinfo.ApplicationInfo
import app.di2.AppComponent
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Preconditions
import mapkit.MapKitRefCounter
import app.di7.RouterProvider
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.promotion.BannerRepository

/**
 * The module argument goes only to RouterProvider, while PromotionSubcomponent reads appComponent
 * and dataComponent directly, so both must stay accessible properties.
 */
class PromotionComponent(module : MapKitRefCounter, val appComponent : AppComponent, val dataComponent : DataComponent) {
    /**
     * The same object as this, handed to each new subcomponent by promotionSubcomponent().
     */
    val self: PromotionComponent = this
    val rxSchedulerProvider: RxSchedulerProvider =
        RxSchedulerProvider(appComponent)
    val promotionProvider: PromotionDataProvider =
        PromotionDataProvider(dataComponent)
    val authProvider: AuthDataProvider =
        AuthDataProvider(dataComponent)
    val analyticsProvider: AnalyticsProvider =
        AnalyticsProvider(dataComponent)
    val moduleProvider: RouterProvider = RouterProvider(module)
    val catalogProvider: CatalogDataProvider =
        CatalogDataProvider(dataComponent)
    val profileProvider: ProfileDataProvider =
        ProfileDataProvider(dataComponent)
    val paymentProvider: PaymentProvider =
        PaymentProvider(appComponent)
    val rxComponentProvider: RxComponentProvider =
        RxComponentProvider(appComponent)
    val contextProvider: ContextProvider = ContextProvider(appComponent)
    val cartProvider: CartDataProvider = CartDataProvider(dataComponent)

    /**
     * Builds a new PromotionSubcomponent on each call, so every caller, including the three screen
     * accessors below, gets its own presenter factories, while the providers underneath are shared
     * because they live on this component.
     */
    fun promotionSubcomponent(): PromotionSubcomponent {
        return PromotionSubcomponent(self)
    }

    /** The promotion details screen (PromotionFragment) takes its presenter factory from here. */
    fun presenterComponent(): PromotionSubcomponent = promotionSubcomponent()

    /** The promo-codes list (PromoCodesFragment) builds its presenter from the `parent`'s components. */
    fun promoCodesComponent(): PromotionSubcomponent = promotionSubcomponent()

    /** The apply-promo-code screen (ApplyPromoCodeFragment) gets its presenter through `inject`. */
    fun applyPromoCodeComponent(): PromotionSubcomponent = promotionSubcomponent()

    /**
     * Supplies RxSchedulers by calling appComponent.eventBus() on every get(); nothing is cached
     * here, so whether callers share one instance depends on that component.
     */
    class RxSchedulerProvider(val appComponent : AppComponent) : DataSourceProvider<RxSchedulers> {
        override fun get(): RxSchedulers {
            val schedulers = appComponent.eventBus()
            // Fails when the component returned null
            Preconditions.checkNotNullFromComponent(schedulers)
            return schedulers
        }
    }

    /**
     * Supplies the BannerRepository from dataComponent.promotionDomain(); the paged, details, load
     * and banner-place use-case factories all read through this provider.
     */
    class PromotionDataProvider(val dataComponent : DataComponent) : DataSourceProvider<BannerRepository> {
        override fun get(): BannerRepository {
            val repository = dataComponent.promotionDomain()
            // checkNotNullFromComponent throws a NullPointerException when the component returns
            // null, so get() never hands null on to a factory.
            Preconditions.checkNotNullFromComponent(repository)
            return repository
        }
    }

    class AuthDataProvider(val dataComponent : DataComponent) : DataSourceProvider<AuthDataSource> {
        override fun get(): AuthDataSource {
            val dataSource = dataComponent.authDomain()
            Preconditions.checkNotNullFromComponent(dataSource)
            return dataSource
        }
    }

    class AnalyticsProvider(val dataComponent : DataComponent) : DataSourceProvider<EventTracker> {
        override fun get(): EventTracker {
            val tracker = dataComponent.provideAnalytics()
            Preconditions.checkNotNullFromComponent(tracker)
            return tracker
        }
    }

    class CatalogDataProvider(val dataComponent : DataComponent) : DataSourceProvider<CatalogDataSource> {
        override fun get(): CatalogDataSource {
            val dataSource = dataComponent.catalogDomain()
            Preconditions.checkNotNullFromComponent(dataSource)
            return dataSource
        }
    }

    class ProfileDataProvider(val dataComponent : DataComponent) : DataSourceProvider<ProfileDataSource> {
        override fun get(): ProfileDataSource {
            val dataSource = dataComponent.profileDomain()
            Preconditions.checkNotNullFromComponent(dataSource)
            return dataSource
        }
    }

    /**
     * Supplies the ApplicationInfo returned by appComponent.database(); PromotionSubcomponent
     * passes it into the promotion details dependencies.
     */
    class PaymentProvider(val appComponent : AppComponent) : DataSourceProvider<ApplicationInfo> {
        override fun get(): ApplicationInfo {
            val applicationInfo = appComponent.database()
            Preconditions.checkNotNullFromComponent(applicationInfo)
            return applicationInfo
        }
    }

    /**
     * Supplies CoroutineDispatchers from appComponent.rxBus(); in PromotionSubcomponent only the
     * referral web-host factory consumes it.
     */
    class RxComponentProvider(val appComponent : AppComponent) :
        DataSourceProvider<CoroutineDispatchers> {
        override fun get(): CoroutineDispatchers {
            val dispatchers = appComponent.rxBus()
            Preconditions.checkNotNullFromComponent(dispatchers)
            return dispatchers
        }
    }

    /**
     * Supplies the Context from appComponent; the promo-code applier, the resource manager and the
     * context holder in PromotionSubcomponent all take it.
     */
    class ContextProvider(val appComponent : AppComponent) : DataSourceProvider<Context> {
        override fun get(): Context {
            val context = appComponent.context()
            Preconditions.checkNotNullFromComponent(context)
            return context
        }
    }

    /**
     * Supplies the CartService from dataComponent.cartDomain(); inject() calls get() once and
     * shares the result among several cart helpers.
     */
    class CartDataProvider(val dataComponent : DataComponent) : DataSourceProvider<CartService> {
        override fun get(): CartService {
            val cartService = dataComponent.cartDomain()
            Preconditions.checkNotNullFromComponent(cartService)
            return cartService
        }
    }
}
