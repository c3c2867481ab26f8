package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import orderhistory.OrderHistoryMapper
import ordertracking.OrderDeliveryMapper
import ordertracking.OrderStatusMapper
import ru.dalvoza.code_scanner.presentation.code.CodeScannerFactory
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsPresenter
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsPresenterFactory
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsView
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.catalog.CartCatalogFactory
import ru.dalvoza.domain.catalog.CatalogSearchFactory
import ru.dalvoza.domain.catalog.FavoritesSyncUseCaseFactory
import ru.dalvoza.domain.catalog.ProductCatalogFactory
import ru.dalvoza.domain.catalog.ProductDetailsFactory
import ru.dalvoza.domain.order.OrderMapper
import ru.dalvoza.domain.order.OrderPaymentMapper
import ru.dalvoza.domain.order.OrderRepository
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverDelegateFactory
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsCheckerFactory
import ru.dalvoza.location.domain.GeoDistanceCalculatorFactory
import ru.dalvoza.location.domain.LocationRequesterFactory
import ru.dalvoza.location.domain.LocationServiceFactory
import ru.dalvoza.location.domain.LocationTrackerFactory
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.referral.ReferralUseCaseFactory

class OrderDetailsFragmentInjector(component: CustomerAppComponent, fragment: OrderDetailsFragment) : AndroidInjector<Any> {
    val locationService = LocationServiceFactory.create(component.permissionsProvider)
    val permissionsChecker = PermissionsCheckerFactory.create(component.permissionsProvider)
    val locationTracker = LocationTrackerFactory.create(
            component.permissionsProvider,
            component.notificationsProvider
    )
    val locationRequester = LocationRequesterFactory.create(
            component.dispatcherProvider,
            component.permissionsProvider,
            locationService,
            permissionsChecker,
            locationTracker,
            vh.h_2(
                    PermanentlyDeniedResolverFactoryImpl.create(
                            PermanentlyDeniedResolverDelegateFactory.create(component.permissionsProvider)
                    )
            )
    )
    // the trailing index selects what the shared factory builds
    val codeScanner = CodeScannerFactory(component.contextProvider, 2)
    val productCatalog = ProductCatalogFactory.create(component.catalogProvider)
    val orderRepository = OrderRepository(component.orderProvider)
    val cartCatalog = CartCatalogFactory.create(
            component.authDataProvider,
            component.catalogProvider
    )
    val catalogSearch = CatalogSearchFactory.create(
            component.authDataProvider,
            component.catalogProvider
    )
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
    val orderStatusMapper = OrderStatusMapper(component.orderProvider)
    val orderDeliveryMapper = OrderDeliveryMapper(component.orderProvider)
    val geoDistanceCalculator = GeoDistanceCalculatorFactory.create(
        component.dispatcherProvider,
        component.networkProvider,
        component.contextProvider
    )
    val orderHistoryMapper = OrderHistoryMapper(component.orderProvider)
    val orderPaymentMapper = OrderPaymentMapper(component.orderProvider)

    val fragmentProvider = dagger.internal.InstanceFactory.create(fragment)
    val fragmentHolderProvider = FragmentHolderFactory(fragmentProvider, 0)

    val referralUseCase = ReferralUseCaseFactory.create(
            component.rxEventsProvider,
            AuthDataSourceFactory.create(component.authDataProvider)
    )
    val orderDetailsPresenterProvider: javax.inject.Provider<OrderDetailsView> = dagger.internal.DoubleCheck.provider(fragmentProvider)
    val orderDetailsViewProvider: javax.inject.Provider<OrderDetailsPresenter> = dagger.internal.DoubleCheck.provider(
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
        target as OrderDetailsFragment

        target.consumeDummy(RememberComponent())
        bindPresenter(target, orderDetailsViewProvider.get())
    }
}
