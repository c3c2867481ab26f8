package ru.dalvoza.detail.di

import app.AppComponentHolder
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import detailstore.ShopDetailStoreDependencies
import device.DeviceLocation
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.detail.domain.ShopDetailDomainDependencies
import ru.dalvoza.detail.presentation.DetailComponentFactory
import ru.dalvoza.detail.presentation.DetailPresenterDependencies
import ru.dalvoza.domain.LocationFactory
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShopFactory
import ru.dalvoza.domain.shop.GetShopByIdFactory
import ru.dalvoza.location.domain.GetCurrentLocationFactory
import shopdetail.ShopDetailDependencies
import storefactory.StoreFactoryModule
import storefactorydi.ProvideStoreFactoryFactory

/**
 * Builds the shop detail dependency graph by hand from the app and auth components.
 */
object ShopDetailInjector {
    /**
     * Created once, on first access, so AppComponentHolder and AuthComponent must already be set
     * up by then.
     */
    val component by lazy {
        val appComponent = AppComponentHolder.get()
        val authComponent = AuthComponent.Holder.INSTANCE
        val storeFactoryModule = StoreFactoryModule()
        ShopDetailDependencies().apply {
            // DoubleCheck makes the store factory a lazily created singleton shared by everything
            // in this graph.
            storeFactoryProvider = DoubleCheck.provider(
                ProvideStoreFactoryFactory.create(
                    storeFactoryModule,
                    ShopDetailDependencies.StoreFactoryDependencyProvider(appComponent)
                )
            )

            getShopById = GetShopByIdFactory(ShopDetailDependencies.ShopsDataSource(authComponent))

            // The location source is used twice: by the map action and, through it, by the store.
            locationProvider = DeviceLocation(
                GetCurrentLocationFactory.create(
                    ShopDetailDependencies.LocationProvider(authComponent),
                    ShopDetailDependencies.NetworkSettingsProvider(authComponent),
                    ShopDetailDependencies.ContextProvider(appComponent)
                ),
                1
            )

            mapAction =
                LocationFactory(
                    locationProvider,
                    InstanceProvider(
                        GetCurrentEmployeeShopFactory.create(
                            ShopDetailDependencies.EmployeeProfileDataSource(authComponent),
                            ShopDetailDependencies.EmployeeShopsDataSource(authComponent),
                        ),
                        2
                    ),
                    0
                )

            // InstanceFactory wraps already built objects, so the detail component and its domain
            // dependencies are fixed instances, not rebuilt per request.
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
                                        ShopDetailDependencies.AuthDataSource(authComponent)
                                    )
                                )
                            )
                        ),
                        ShopDetailDependencies.RxSchedulerProvider(appComponent)
                    )
                )
            )
        }
    }
}
