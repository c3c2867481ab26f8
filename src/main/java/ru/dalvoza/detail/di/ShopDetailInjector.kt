/*
 * Builds the dependency graph for the shop detail screen by hand, once, from the app and auth
 * components. Each ShopDetailDependencies field is assigned in turn, and later fields read earlier
 * ones. The store factory provider, shop lookup and location action feed the store dependencies.
 * Those are wrapped into the domain factory, then the presenter dependencies, then the detail
 * component factory, so the order of the assignments inside apply matters.
 */
package ru.dalvoza.detail.di

import app.di.shops2.ShopsFeatureComponent
import app.di2.AppComponent
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import deps.ShopDetailStoreDependencies
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.detail.domain.ShopDetailFactoryImpl as ShopDetailDomainDependencies
import ru.dalvoza.detail.presentation.ShopDetailComponentFactoryImpl as DetailComponentFactory
import ru.dalvoza.detail.presentation.DetailPresenterDependencies
import ru.dalvoza.domain.LocationFactory
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShopFactory
import ru.dalvoza.domain.shop.GetShopByIdFactory
import ru.dalvoza.location.domain.GetCurrentLocationFactory
import shopdetail.ShopDetailDependencies
import modules.StoreModule as StoreFactoryModule
import factories.StoreModuleFactory as ProvideStoreFactoryFactory

object ShopDetailInjector {
    /**
     * This is built on first access, so both holders must be initialized before then. Kotlin's
     * lazy is synchronized by default, so concurrent first reads build it only once.
     */
    val component by lazy {
        val appComponent = AppComponent.Holder.instance
        // This throws IllegalArgumentException if no auth component exists yet, so that first
        // access fails.
        val authComponent = requireNotNull(AuthComponent.Holder.instance)
        val storeFactoryModule = StoreFactoryModule()
        ShopDetailDependencies().apply {
            // DoubleCheck caches the first StoreFactory it produces, so every consumer of this
            // provider shares one instance.
            storeFactoryProvider = DoubleCheck.provider<StoreFactory>(
                ProvideStoreFactoryFactory.create(
                    storeFactoryModule,
                    ShopsFeatureComponent.SessionProvider(appComponent)
                )
            )

            getShopById = GetShopByIdFactory(ShopsFeatureComponent.ShopUseCaseProvider(authComponent))

            locationProvider = GetCurrentLocationFactory.create(
                    ShopsFeatureComponent.LocationProvider(authComponent),
                    ShopsFeatureComponent.NetworkProvider(authComponent),
                    ShopsFeatureComponent.ContextProvider(appComponent)
                )

            // This reads the locationProvider assigned just above, so it must stay after that
            // assignment.
            mapAction =
                LocationFactory(
                    locationProvider,
                    InstanceProvider(
                        GetCurrentEmployeeShopFactory.create(
                            ShopsFeatureComponent.EmployeeProvider(authComponent),
                            ShopsFeatureComponent.FeedbackProvider(authComponent),
                        ),
                        2
                    ),
                    0
                )

            // InstanceFactory wraps an object that is already built, so the provider hands back
            // that same instance on every call.
            detailComponent = InstanceFactory.create(
                DetailComponentFactory(
                    DetailPresenterDependencies(
                        InstanceFactory.create(
                            ShopDetailDomainDependencies(
                                ShopDetailStoreDependencies(
                                    storeFactoryProvider,
                                    getShopById,
                                    mapAction,
                                    AuthFlowFactory.create(
                                        ShopsFeatureComponent.AuthRepositoryProvider(authComponent)
                                    )
                                )
                            )
                        ),
                        ShopsFeatureComponent.RxSchedulerProvider(appComponent)
                    )
                )
            )
        }
    }
}
