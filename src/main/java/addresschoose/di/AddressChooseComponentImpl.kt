/*
 * Builds the address-choosing object graph by hand from an AppComponent and a data component,
 * holding each dependency as a provider field. Property initializers run in declaration order, so
 * a field passed directly into another field's constructor must be declared above it, while a
 * lambda reads fields only when it is invoked. CachingProvider wraps the events mediator, the
 * initial-address source, the address holder, the search store, the map options and both
 * presenters, so each is built at most once and shared for this component's lifetime.
 * mapInteractor and addressChoosePresenter build a new object on each call. The nested classes
 * turn single accessors of the two parent components into providers and call through on every
 * get().
 */
package addresschoose.di

import android.content.Context
import app.device.AddressHolderProvider
import app.di2.AppComponent
import app.di3.PresenterFactory3
import app.di3.UserRegionFactoryProvider
import addresses.AddressesDataSource
import errors.ErrorResolverDataSource
import dagger.internal.DoubleCheck as CachingProvider
import dagger.internal.Provider as DataSourceProvider
import dagger.internal.InstanceFactory as ProlongComponent
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.domain.LocationFactory
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediatorFactory
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.address.choose.addressfactory.AddressSource
import ru.dalvoza.domain.address.choose.addressfactory.UserLocationInitialAddressFactory
import ru.dalvoza.domain.address.choose.addressfactory.ValueFullInitialAddressFactory
import ru.dalvoza.domain.address.choose.addressfactory.ValueFullInitialAddressFactoryProvider
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.SearchAddressesUseCaseProvider
import ru.dalvoza.domain.permissions.NotGrantedResolverProvider
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.domain.permissions.PermissionsSourceFactory
import ru.dalvoza.geocoder.domain.AddressSearchProvider
import ru.dalvoza.geocoder.domain.ReverseGeocodeProvider
import ru.dalvoza.location.LocationProvider as LocationDataSource
import ru.dalvoza.location.domain.GetCurrentAddressFactory
import ru.dalvoza.location.domain.GetCurrentLocationFactory
import ru.dalvoza.location.domain.LocationFeatureFactory
import ru.dalvoza.location.domain.LocationPermissionCheckerFactory
import ru.dalvoza.location.domain.UiAwareLocationErrorResolverFactory
import ru.dalvoza.presentation.choose.AddressChoosePresenter
import ru.dalvoza.presentation.choose.map.AddressChooseMapPresenter
import ru.dalvoza.presentation.choose.map.AddressChooseMapStore
import ru.dalvoza.presentation.choose.map.MapOptionsProvider
import ru.dalvoza.presentation.choose.search.AddressChooseSearchPresenter
import ru.dalvoza.presentation.choose.search.AddressChooseSearchStore
import switching.SwitchingProvider
import address.AddressDependencies as FullAddressInfoUseCaseFactory
import app.rx.SearchQueryTransformationStrategy

/**
 * strategy is used twice: it decides the initial address source, and it is passed to each new
 * AddressChoosePresenter.
 */
class AddressChooseComponentImpl(
    private val parentComponent : AppComponent,
    dataComponent : ru.dalvoza.data.di.DataComponentImpl,
    private val strategy : AddressChooseMode
) : AddressChooseComponent {
    /**
     * InstanceFactory lets the fixed mode be passed where a Provider of AddressChooseMode is
     * expected, and it returns this same object on every get().
     */
    private val strategyFactory =
        ProlongComponent.create(strategy)

    /**
     * One wrapper is shared by the search use case and the address search provider below, so both
     * read the same data component accessor.
     */
    private val addressesDataSourceProvider =
        AddressesDataSourceProvider(dataComponent)

    private val orderRepository =
        SearchAddressesUseCaseProvider(addressesDataSourceProvider)

    /**
     * The ValueFullInitialAddressFactoryProvider object is itself the Factory handed out.
     * InitialAddressFactoryProvider calls create(address) on it only when the mode carries an
     * initial address.
     */
    private val initialAddressFactory =
        ProlongComponent.create<ValueFullInitialAddressFactory.Factory>(
            ValueFullInitialAddressFactoryProvider(
                FullAddressInfoUseCaseFactory(orderRepository)
            )
        )

    private val rxProvider =
        RxSchedulerProvider(parentComponent)

    /**
     * Cached so that the search store, the map store and every AddressChoosePresenter receive one
     * shared mediator instance.
     */
    private val eventsMediatorProvider : DataSourceProvider<AddressChooseEventsMediator> =
        CachingProvider.provider<AddressChooseEventsMediator>(AddressChooseEventsMediatorFactory.InstanceHolder.INSTANCE)

    private val locationProvider =
        LocationProvider(dataComponent)

    private val contextProvider =
        ContextProvider(parentComponent)

    /**
     * currentLocation feeds both locationUseCase and currentLocationUseCase, and reverseGeocode
     * below is also shared by several consumers.
     */
    private val currentLocation =
        GetCurrentLocationFactory.create(
            locationProvider,
            NetworkClientProvider(dataComponent),
            contextProvider
        )

    private val reverseGeocode =
        ReverseGeocodeProvider(
            CommonDataSourceProvider(dataComponent)
        )

    /**
     * This object is what the initial-address choice returns for the Skip mode when no explicit
     * address is given.
     */
    private val locationUseCase = LocationFactory(
        currentLocation, reverseGeocode, 1
    )

    /**
     * authUseCase is shared by the user-region source and the search store.
     */
    private val authUseCase =
        AuthFlowFactory.create(
            AuthProvider(dataComponent)
        )

    /**
     * Cached, so the source is chosen only once per component. Example: with initialAddress null
     * and ChooseMode.Skip, the first get() returns the user-location source, and every later get()
     * returns that same object.
     */
    private val initialAddressFactoryProvider : DataSourceProvider<AddressSource> =
        CachingProvider.provider<AddressSource>(
            InitialAddressFactoryProvider(
                strategyFactory,
                initialAddressFactory,
                locationUseCase as DataSourceProvider<UserLocationInitialAddressFactory>,
                UserRegionFactoryProvider(
                    authUseCase, reverseGeocode, 2
                )
            )
        )

    /**
     * Cached, so the search store and the map store share one AddressHolder. Because it is built
     * from the cached source, the initial address is decided once.
     */
    private val addressHolderProvider : DataSourceProvider<AddressHolder> =
        CachingProvider.provider<AddressHolder>(AddressHolderProvider(initialAddressFactoryProvider, 5))

    private val searchStoreProvider : DataSourceProvider<AddressChooseSearchStore> =
        CachingProvider.provider<AddressChooseSearchStore>(
            DataSourceProvider {
                // This inner CachingProvider is created anew each time the lambda runs, so it
                // memoizes nothing by itself. A single search store comes only from the outer
                // caching.
                AddressChooseSearchStore(
                CachingProvider.provider<Any>(
                    SwitchingProvider(AddressSearchProvider(addressesDataSourceProvider), 2)
                ).get() as SearchQueryTransformationStrategy,
                rxProvider.get(),
                eventsMediatorProvider.get(),
                orderRepository.get(),
                addressHolderProvider.get(),
                authUseCase.get()
            ) }
        )

    /**
     * The lambda runs once, because the outer caching keeps the first presenter. Its analytics
     * wrapper is therefore created only once.
     */
    private val searchPresenterProvider : DataSourceProvider<AddressChooseSearchPresenter> =
        CachingProvider.provider<AddressChooseSearchPresenter>(
            DataSourceProvider { AddressChooseSearchPresenter(
                searchStoreProvider.get(),
                AnalyticsProvider(dataComponent).get()
            ) }
        )

    /**
     * Joins the current location with reverse geocoding. Only the map store uses it.
     */
    private val currentLocationUseCase =
        GetCurrentAddressFactory(
            currentLocation, reverseGeocode
        )

    /**
     * Cached, so the map store and the mapOptionsProvider property hand out the same instance.
     */
    private val mapOptionsSource : DataSourceProvider<MapOptionsProvider> =
        CachingProvider.provider<MapOptionsProvider>(ServiceFactory(rxProvider, 4) as DataSourceProvider<MapOptionsProvider>)

    /**
     * This provider is not cached, so each get() builds a new AddressChooseMapStore. Its mediator,
     * holder and map options are still the shared cached ones.
     */
    private val mapInteractor =
        DataSourceProvider { AddressChooseMapStore(
            eventsMediatorProvider.get(),
            reverseGeocode.get(),
            currentLocationUseCase.get(),
            addressHolderProvider.get(),
            mapOptionsSource.get(),
            rxProvider.get()
        ) }

    private val mapEventsHandler =
        SwitchingProvider(
            contextProvider,
            4
        )

    /**
     * Each permission-related factory gets its own PermissionsProvider wrapper, but every wrapper
     * reads the same component.permissions property on each get().
     */
    private val locationTracker =
        LocationPermissionCheckerFactory
            .create(PermissionsProvider(dataComponent))

    private val permissionsChecker =
        NotGrantedResolverProvider
            .create(PermissionsProvider(dataComponent))

    private val locationUpdates =
        UiAwareLocationErrorResolverFactory.create(
            PermissionsProvider(dataComponent),
            GeoDataSourceProvider(dataComponent)
        )

    private val locationFeatureFactory =
        LocationFeatureFactory.create(
            locationProvider,
            PermissionsProvider(dataComponent),
            locationTracker,
            permissionsChecker,
            locationUpdates,
            PermanentlyDeniedResolverFactoryImpl.create(
                PermissionsSourceFactory.create(
                    PermissionsProvider(dataComponent)
                )
            )
        )

    /**
     * Cached, so every read of mapPresenter returns the presenter built on first access, along
     * with the map store created for it.
     */
    private val mapPresenterProvider : DataSourceProvider<AddressChooseMapPresenter> =
        CachingProvider.provider<AddressChooseMapPresenter>(
            PresenterFactory3(
                mapInteractor,
                mapEventsHandler,
                locationFeatureFactory,
                3
            )
        )

    /**
     * Returns the same presenter instance for the component's lifetime, because the provider
     * behind it is cached.
     */
    override val searchPresenter
        get() = searchPresenterProvider.get()

    override val mapPresenter
        get() = mapPresenterProvider.get()

    /**
     * Unlike the other presenters, each read builds a new AddressChoosePresenter. Every copy still
     * shares the one cached mediator.
     */
    override val addressChoosePresenter
        get() =
            AddressChoosePresenter(
                strategy,
                eventsMediatorProvider.get(),
                parentComponent.eventBus()
            )

    override val mapOptionsProvider
        get() = mapOptionsSource.get()

    /**
     * get() calls through to the data component each time and keeps no value, so any caching must
     * come from the wrapping provider.
     */
    class AddressesDataSourceProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<AddressesDataSource> {
        override fun get() = component.notifications()
    }

    /**
     * get() supplies RxSchedulers straight from the AppComponent's eventBus() accessor on every
     * call.
     */
    private class RxSchedulerProvider(
        private val component : AppComponent
    ) : DataSourceProvider<RxSchedulers> {
        override fun get() = component.eventBus()
    }

    private class LocationProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<LocationDataSource> {
        override fun get() =
            component.provideLocationProvider()
    }

    private class NetworkClientProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<NetworkSettings> {
        override fun get() =
            component.apiClient()
    }

    private class ContextProvider(
        private val component : AppComponent
    ) : DataSourceProvider<Context> {
        override fun get() =
            component.context()
    }

    private class CommonDataSourceProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<CommonDataSource> {
        override fun get() =
            component.commonDomain()
    }

    private class AuthProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<AuthDataSource> {
        override fun get() =
            component.authDomain()
    }

    private class AnalyticsProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<EventTracker> {
        override fun get() =
            component.provideAnalytics()
    }

    /**
     * get() reads the permissions property on every call, so all wrappers built from one data
     * component return whatever it holds at that moment.
     */
    private class PermissionsProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<PermissionsDataSource> {
        override fun get() =
            component.permissions
    }

    private class GeoDataSourceProvider(
        private val component : ru.dalvoza.data.di.DataComponentImpl
    ) : DataSourceProvider<ErrorResolverDataSource> {
        override fun get() =
            component.settings
    }
}
