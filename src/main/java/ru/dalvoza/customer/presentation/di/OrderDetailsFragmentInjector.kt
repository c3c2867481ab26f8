/*
 * Assembles the order details screen from the app component's providers. Most dependencies are
 * unscoped Provider lambdas that create a new object on every get. The view, the
 * permanently-denied resolver factory and the presenter are wrapped in DoubleCheck, so each exists
 * once per injector. The presenter factory receives providers rather than instances, so nothing is
 * resolved until it builds the presenter, which first happens when inject calls get.
 */
package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import order.model.OrderDataHolder as OrderStatusMapper
import order.model.OrderDataHolder as OrderDeliveryMapper
import reclamation.SalesOrderUseCase2 as OrderHistoryMapper
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsPresenter
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsPresenterProvider as OrderDetailsPresenterFactory
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsView2 as OrderDetailsView
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.catalog.AddFavoriteProductFactory as CartCatalogFactory
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase_Factory as CatalogSearchFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.FavoriteChangesUseCaseFactory as ProductCatalogFactory
import ru.dalvoza.domain.catalog.IsProductsInFavoriteFactory as ProductDetailsFactory
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.OrderUseCaseFactory as OrderMapper
import ru.dalvoza.domain.order.SalesOrderUseCase as OrderPaymentMapper
import ru.dalvoza.domain.permissions.NotGrantedResolver
import ru.dalvoza.domain.permissions.PermissionsSourceFactory as PermanentlyDeniedResolverDelegateFactory
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolver
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.location.domain.GetCurrentLocation
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.location.domain.UiAwareLocationErrorResolver
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.referral.GetWebHost

class OrderDetailsFragmentInjector(component: CustomerAppComponent, fragment: OrderDetailsFragment) : AndroidInjector<Any> {
    /**
     * The three permission helpers here each build a new object per get, all over the current
     * value of permissionsProvider.
     */
    val locationService = javax.inject.Provider { LocationPermissionChecker(component.permissionsProvider.get()) }
    val permissionsChecker = javax.inject.Provider { NotGrantedResolver(component.permissionsProvider.get()) }
    val locationTracker = javax.inject.Provider {
        UiAwareLocationErrorResolver(
            component.permissionsProvider.get(),
            component.dataComponent.settings
        )
    }
    /**
     * Memoized, unlike its neighbours, so every ResolveLocationIssuesOnUi built by
     * locationRequester shares this one factory.
     */
    val neverAskResolver = dagger.internal.DoubleCheck.provider<PermanentlyDeniedResolver.Factory>(
            PermanentlyDeniedResolverFactoryImpl.create(
                    PermanentlyDeniedResolverDelegateFactory.create(component.permissionsProvider)
            )
    )
    /**
     * Each get builds a new resolver and pulls fresh location, permission, checker and tracker
     * instances, while neverAskResolver.get() always returns the same factory.
     */
    val locationRequester = javax.inject.Provider {
        ResolveLocationIssuesOnUi(
            component.locationProvider.get(),
            component.permissionsProvider.get(),
            locationService.get(),
            permissionsChecker.get(),
            locationTracker.get(),
            neverAskResolver.get()
        )
    }
    // the shared factory's case 3: the screen's ResourceManager over the app context
    val codeScanner = InstanceProvider(component.contextProvider, 3)
    val productCatalog = ProductCatalogFactory.create(component.catalogProvider)
    val orderRepository = javax.inject.Provider { GetOrderUseCase(component.orderProvider.get()) }
    val cartCatalog = CartCatalogFactory.create(
            component.authDataProvider,
            component.catalogProvider
    )
    val catalogSearch = CatalogSearchFactory.create(
            component.authDataProvider,
            component.catalogProvider
    )
    /**
     * Built directly from orderProvider itself, not from a resolved order source like the lambdas
     * around it.
     */
    val orderMapper = OrderMapper(component.orderProvider)
    val productDetails = ProductDetailsFactory.create(
            component.catalogProvider,
            component.authDataProvider,
            FavoritesSyncUseCaseFactory.create(
                    component.authDataProvider,
                    component.profileProvider,
                    component.catalogProvider
            ),
    )
    /**
     * OrderStatusMapper and OrderDeliveryMapper are imports of the same class, so these two
     * providers build the same kind of object, each one new per get.
     */
    val orderStatusMapper = javax.inject.Provider { OrderStatusMapper(component.orderProvider.get()) }
    val orderDeliveryMapper = javax.inject.Provider { OrderDeliveryMapper(component.orderProvider.get()) }
    /**
     * Creates a location lookup from the location provider, the data component's API client and
     * the context, anew on every get.
     */
    val geoDistanceCalculator = javax.inject.Provider {
        GetCurrentLocation(
            component.locationProvider.get(),
            component.dataComponent.apiClient(),
            component.contextProvider.get()
        )
    }
    val orderHistoryMapper = javax.inject.Provider { OrderHistoryMapper(component.orderProvider.get()) }
    val orderPaymentMapper = javax.inject.Provider { OrderPaymentMapper(component.orderProvider.get()) }

    /**
     * Not memoized. It returns the constructor's fragment and is shared by fragmentHolderProvider
     * and the memoized provider below.
     */
    val fragmentProvider = dagger.internal.InstanceFactory.create<OrderDetailsView>(fragment)
    val fragmentHolderProvider = InstanceProvider(fragmentProvider, 0)

    /**
     * Each get resolves a new auth data source through AuthDataSourceFactory and pairs it with the
     * current rx events value.
     */
    val referralUseCase = javax.inject.Provider {
        GetWebHost(
            component.rxEventsProvider.get(),
            AuthDataSourceFactory.create(component.authDataProvider).get()
        )
    }
    /**
     * The names are crossed: this one yields the view, which is the fragment, and the next one
     * yields the presenter.
     */
    val orderDetailsPresenterProvider: javax.inject.Provider<OrderDetailsView> = dagger.internal.DoubleCheck.provider<OrderDetailsView>(fragmentProvider)
    /**
     * Arguments are positional and must match OrderDetailsPresenterFactory's order. DoubleCheck
     * keeps the built presenter, so repeated inject calls bind the same one.
     */
    val orderDetailsViewProvider: javax.inject.Provider<OrderDetailsPresenter> = dagger.internal.DoubleCheck.provider<OrderDetailsPresenter>(
            OrderDetailsPresenterFactory(
                    component.schedulerProvider,
                    locationRequester,
                    codeScanner,
                    productCatalog,
                    orderRepository,
                    cartCatalog,
                    catalogSearch,
                    orderMapper,
                    productDetails,
                    orderStatusMapper,
                    orderDeliveryMapper,
                    geoDistanceCalculator,
                    orderHistoryMapper,
                    orderPaymentMapper,
                    component.orderProvider,
                    component.analyticsProvider,
                    fragmentHolderProvider,
                    referralUseCase,
                    orderDetailsPresenterProvider
            )
    )

    override fun inject(target: Any) {
        // Throws ClassCastException for any other target.
        target as OrderDetailsFragment

        target.consumeDummy(RememberComponent())
        bindPresenter(target, orderDetailsViewProvider.get())
    }
}
