/*
 * Wires the shops feature by hand from the providers that ShopsFeatureComponent exposes. Property
 * initializers run top to bottom, so the location, employee-shop, auth, region and permission
 * factories are created first. They are then passed into two public outputs: a view model factory
 * backed by a shops store, and a router factory backed by ShopsModule. Both outputs receive the
 * same presenterLocationProvider, authDataSource, regionProvider and shopsInteractor instances.
 */
package app.di.shops2

import dagger.internal.InstanceFactory as ProlongComponent
import ru.dalvoza.shops.ContextHolder
import ru.dalvoza.presentation.shops.list.ShopListPresenter
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.domain.LocationFactory
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.domain.auth.AuthProviderFactory
import ru.dalvoza.domain.auth.AuthSessionFactory
import ru.dalvoza.domain.auth.LocationDependencyFactory
import ru.dalvoza.domain.auth.SetRegionUseCaseProvider
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShopFactory
import ru.dalvoza.domain.permissions.NotGrantedResolverProvider
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsSourceFactory
import ru.dalvoza.location.domain.GetCurrentLocationFactory
import ru.dalvoza.location.domain.LocationFeatureFactory
import ru.dalvoza.location.domain.LocationPermissionCheckerFactory
import ru.dalvoza.location.domain.UiAwareLocationErrorResolverFactory
import ru.dalvoza.shops.ShopsModule
import ru.dalvoza.shops.domain.ShopsDependencies
import ru.dalvoza.shops.domain.ShopsStoreFactoryImpl
import ru.dalvoza.shops.presentation.ShopsViewModelFactory
import shop.ShopSorterFactory

/**
 * Shops feature dependency graph, assembled by hand.
 */
class ShopsComponent(feature: ShopsFeatureComponent) {
    /**
     * Factory built from the location, network and context providers. Its get() result has an
     * execute method, which presenterLocationProvider calls for each location request.
     */
    private val locationRepository = GetCurrentLocationFactory.create(
            feature.locationProvider,
            feature.networkProvider,
            feature.contextProvider
        )
    /**
     * Current-employee-shop factory built from the employee and feedback providers. Both
     * LocationFactory instances below wrap it identically in InstanceProvider(currentEmployeeShop,
     * 2).
     */
    private val currentEmployeeShop = GetCurrentEmployeeShopFactory.create(
        feature.employeeProvider,
        feature.feedbackProvider,
    )
    /**
     * Takes locationRepository directly as its first argument, whereas presenterLocationProvider
     * passes an adapter over it. The store and ShopsModule receive only presenterLocationProvider.
     */
    private val locationProvider = LocationFactory(
        locationRepository,
        InstanceProvider(currentEmployeeShop, 2),
        0
    )
    /**
     * ShopsPresenter's and the shops store's location (GetLocationImpl asks a `domain.LocationProvider`, and locationRepository gives
     * GetCurrentLocation, the use case of the device's location): the device location through GetCurrentLocation.
     */
    private val presenterLocationProvider = LocationFactory(
        javax.inject.Provider<ru.dalvoza.domain.LocationProvider> {
            // Adapter that calls locationRepository.get() on every getLocation call and runs
            // execute with SharedInstanceHolder, so each request triggers its own execute call.
            object : ru.dalvoza.domain.LocationProvider {
                override fun getLocation() = locationRepository.get().execute(ru.dalvoza.domain.SharedInstanceHolder)
            }
        },
        InstanceProvider(currentEmployeeShop, 2),
        0
    )
    /**
     * Wraps the shared auth repository provider. The same instance goes to the store's
     * ShopsDependencies and to ShopsModule.
     */
    private val authDataSource = AuthProviderFactory(feature.authRepositoryProvider)
    /**
     * Region source built from the auth repository. ShopsModule uses it directly, and it also
     * reaches the store through regionProvider.
     */
    private val getRegion = AuthFlowFactory.create(
        feature.authRepositoryProvider
    )
    /**
     * ShopSorterFactory over getRegion, shared by the store and ShopsModule.
     */
    private val regionProvider = ShopSorterFactory(getRegion)
    /**
     * Built from the permissions provider alone; it is one of the four resolvers fed into
     * shopsInteractor.
     */
    private val locationFilter = LocationPermissionCheckerFactory.create(
        feature.permissionsProvider
    )
    private val shopFilter = NotGrantedResolverProvider.create(
        feature.permissionsProvider
    )
    /**
     * Unlike the two factories before it, this one also takes the settings provider.
     */
    private val shopLocator = UiAwareLocationErrorResolverFactory.create(
        feature.permissionsProvider,
        feature.settingsProvider
    )
    /**
     * Takes a permissions source derived from the same permissions provider, rather than the
     * provider itself.
     */
    private val permanentlyDeniedResolver = PermanentlyDeniedResolverFactoryImpl.create(
        PermissionsSourceFactory.create(feature.permissionsProvider)
    )
    /**
     * Declared after its four resolver inputs because Kotlin rejects a property initializer that
     * reads a property declared below it. The one instance is shared by the store and ShopsModule.
     */
    private val shopsInteractor = LocationFeatureFactory.create(
        feature.locationProvider,
        feature.permissionsProvider,
        locationFilter,
        shopFilter,
        shopLocator,
        permanentlyDeniedResolver,
        )
    /**
     * The shops screen's view model factory (ShopsFragment reads it).
     */
    val shopsComponentFactory = ProlongComponent.create(
        ShopsViewModelFactory(
            ru.dalvoza.shops.presentation.ShopsDependencies(
                feature.rxSchedulerProvider,
                ProlongComponent.create(
                    ShopsStoreFactoryImpl(
                        ShopsDependencies(
                            feature.shopsSchedulerProvider,
                            presenterLocationProvider,
                            authDataSource,
                            feature.shopProvider,
                            feature.authRepositoryProvider,
                            regionProvider,
                            shopsInteractor
                        )
                    )
                )
            )
        )
    )
    /** The presenter of the shops list view (ShopListView). */
    val shopPresenter by lazy { ShopListPresenter() }

    /**
     * ShopsModule reuses the location, auth, region and interactor factories declared above.
     */
    val shopsRouterFactory = ProlongComponent.create(
        ShopsPresenterFactory2(
            ShopsModule(
                feature.shopProvider,
                feature.rxDisposableProvider,
                shopsInteractor,
                presenterLocationProvider,
                authDataSource,
                getRegion,
                AuthSessionFactory(feature.authRepositoryProvider),
                LocationDependencyFactory(
                    feature.locationProvider,
                    feature.commonUseCaseProvider,
                    feature.storageProvider,
                    feature.shopsProvider,
                ),
                SetRegionUseCaseProvider(feature.authRepositoryProvider),
                regionProvider,
                feature.analyticsProvider,
                javax.inject.Provider { ContextHolder(feature.contextProvider.get()) },
            )
        )
    )
}
