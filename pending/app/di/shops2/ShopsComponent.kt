package app.di.shops2

import app.device.ContextInstanceProvider
import di.PermanentlyDeniedProvider
import di.ProlongComponent
import location.LocationRepository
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
     * Every field below is built once, when the component is constructed, in declaration order; a
     * field can only use fields declared above it.
     */
    private val locationRepository = LocationRepository(
        getCurrentLocation = GetCurrentLocationFactory.create(
            locationProvider = feature.locationProvider,
            networkProvider = feature.networkProvider,
            contextProvider = feature.contextProvider
        )
    )
    /**
     * Wrapped in InstanceProvider below, so LocationFactory receives this one instance rather than
     * building its own.
     */
    private val currentEmployeeShop = GetCurrentEmployeeShopFactory.create(
        employeeProvider = feature.employeeProvider,
        feedbackProvider = feature.feedbackProvider,
    )
    private val locationProvider = LocationFactory(
        locationRepository = locationRepository,
        currentEmployeeShop = InstanceProvider(currentEmployeeShop)
    )
    /**
     * Shared by the store dependencies and ShopsModule, so both receive the same factory object.
     */
    private val authDataSource = AuthProviderFactory(feature.authRepositoryProvider)
    private val getRegion = AuthFlowFactory.create(
        authRepositoryProvider = feature.authRepositoryProvider
    )
    /**
     * The region sorter is built on top of the getRegion factory and is passed to both graphs.
     */
    private val regionProvider = ShopSorterFactory(getRegion)
    /**
     * The permission-based factories all read feature.permissionsProvider, so they see the same
     * permission source.
     */
    private val locationFilter = LocationPermissionCheckerFactory.create(
        permissionsProvider = feature.permissionsProvider
    )
    private val shopFilter = NotGrantedResolverProvider.create(
        permissionsProvider = feature.permissionsProvider
    )
    private val shopLocator = UiAwareLocationErrorResolverFactory.create(
        permissionsProvider = feature.permissionsProvider,
        settingsProviderProvider = feature.settingsProvider
    )
    /**
     * Wrapped in PermanentlyDeniedProvider before it is handed to the interactor factory.
     */
    private val permanentlyDeniedResolver = PermanentlyDeniedResolverFactoryImpl.create4(
        permissionsSourceProvider = PermissionsSourceFactory.create(feature.permissionsProvider)
    )
    /**
     * One interactor factory instance is shared by the view model graph and ShopsModule.
     */
    private val shopsInteractor = LocationFeatureFactory.create(
        locationSourceProvider = feature.locationProvider,
        observeShopLocationUseCase = feature.permissionsProvider,
        isPermissionsForShopGrantedUseCase = locationFilter,
        listenShopsLocationUseCase = shopFilter,
        currentLocationUseCase = shopLocator,
        listenShopsProvider = PermanentlyDeniedProvider(permanentlyDeniedResolver),

        )
    /**
     * Private and never read within this class; only shopsRouterFactory is exposed.
     */
    private val shopsPresenterFactory = ProlongComponent.of(
        ShopsViewModelFactory(
            dependencies = ru.dalvoza.shops.presentation.ShopsDependencies(
                schedulers = feature.rxSchedulerProvider,
                shopsStoreFactory = ProlongComponent.of(
                    ShopsStoreFactoryImpl(
                        dependencies = ShopsDependencies(
                            schedulers = feature.shopsSchedulerProvider,
                            locationProviderFactory = locationProvider,
                            authDataSourceFactory = authDataSource,
                            getShopsUseCaseFactory = feature.shopProvider,
                            getProfileUseCaseFactory = feature.authRepositoryProvider,
                            getRegionFactory = regionProvider,
                            shopsInteractorFactory = shopsInteractor
                        )
                    )
                )
            )
        )
    )
    /**
     * The only public entry point of this component; ShopsModule reuses the location, auth, region
     * and interactor factories declared above.
     */
    val shopsRouterFactory = ProlongComponent.of(
        ShopsPresenterFactory2(
            shopsModule = ShopsModule(
                shopsFacadeFactory = feature.shopProvider,
                rxDisposableFactoryProvider = feature.rxDisposableProvider,
                shopsInteractorFactory = shopsInteractor,
                locationProviderFactory = locationProvider,
                authDataSourceProvider = authDataSource,
                getRegionProvider = getRegion,
                authDataGatewayProvider = AuthSessionFactory(feature.authRepositoryProvider),
                shopsCommonGatewayProvider = LocationDependencyFactory(
                    feature.locationProvider,
                    feature.commonUseCaseProvider,
                    feature.storageProvider,
                    feature.shopsProvider,
                ),
                setRegionUseCaseProvider = SetRegionUseCaseProvider(feature.authRepositoryProvider),
                regionSorterProvider = regionProvider,
                analyticsProvider = feature.analyticsProvider,
                contextInstanceProvider = ContextInstanceProvider(feature.contextProvider),
            )
        )
    )
}
