package ru.dalvoza.order.payment.new_screen.di

import analytics.AnalyticsTrackerFactory
import checkout.ClearCheckFactory
import checkout.NotifyCheckChangedFactory
import component.SelectPaymentMethodComponentImpl
import component.SelectPaymentMethodComponentImpl.AnalyticsProvider
import component.SelectPaymentMethodComponentImpl.ApplicationInfoProvider
import component.SelectPaymentMethodComponentImpl.AuthDataSourceProvider
import component.SelectPaymentMethodComponentImpl.CartDataSourceProvider
import component.SelectPaymentMethodComponentImpl.CheckDataSourceProvider
import component.SelectPaymentMethodComponentImpl.CommonDataSourceProvider
import component.SelectPaymentMethodComponentImpl.ContextProvider
import component.SelectPaymentMethodComponentImpl.DeliveryDataSourceProvider
import component.SelectPaymentMethodComponentImpl.DispatchersProvider
import component.SelectPaymentMethodComponentImpl.EmployeeProfileDataSourceProvider
import component.SelectPaymentMethodComponentImpl.LocationDataSourceProvider
import component.SelectPaymentMethodComponentImpl.NetworkModuleProvider
import component.SelectPaymentMethodComponentImpl.OrderDataSourceProvider
import component.SelectPaymentMethodComponentImpl.PermissionsDataSourceProvider
import component.SelectPaymentMethodComponentImpl.ProfileRepositoryProvider
import component.SelectPaymentMethodComponentImpl.PromotionRepositoryProvider
import component.SelectPaymentMethodComponentImpl.RxBusProvider
import component.SelectPaymentMethodComponentImpl.SessionProvider
import component.SelectPaymentMethodComponentImpl.ShopsDataSourceProvider
import component.SelectPaymentMethodComponentImpl.TaskDataSourceProvider
import app.di7.ComponentHolder
import module.SelectPaymentMethodModule
import provision.SelectPaymentMethodModuleFactory
import ru.dalvoza.OrderUserConstants
import ru.dalvoza.data.di.DataComponentHolder
import ru.dalvoza.domain.auth.AuthHolderFactory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeFactory
import ru.dalvoza.domain.auth.employee.seller.GetLocalEmployeeFactory
import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory
import ru.dalvoza.domain.order.CreateCustomerOrderFactory
import ru.dalvoza.domain.order.CreateOrderFactory
import ru.dalvoza.domain.order.CreateScannedProductsOrderFactory
import ru.dalvoza.domain.order.CreateSellerOrderFactory
import ru.dalvoza.domain.order.OrderInteractorFactory
import ru.dalvoza.domain.order.assist.AssistantCodeUseCaseFactory
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCodeFactory
import ru.dalvoza.domain.order.assist.SetAssistantCodeFactory
import ru.dalvoza.domain.order.employee.CommonDataStateFactory
import ru.dalvoza.domain.order.employee.CommonDataUseCaseFactory
import ru.dalvoza.domain.order.employee.DeliveryUseCaseFactory
import ru.dalvoza.domain.order.employee.EmployeeOrderUseCaseFactory
import ru.dalvoza.domain.payment.SupportedPaymentOptionsProvider
import ru.dalvoza.domain.permissions.PermissionResolverFactory
import ru.dalvoza.domain.permissions.PermissionResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsCheckerFactory
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCaseProvider
import ru.dalvoza.domain.shop.GetShopsFactory
import ru.dalvoza.location.domain.LocationFeatureFactory
import ru.dalvoza.location.domain.LocationPermissionCheckerFactory
import ru.dalvoza.location.domain.UiAwareLocationErrorResolverFactory
import ru.dalvoza.order.payment.new_screen.domain.NewScreenDependencies
import ru.dalvoza.order.payment.new_screen.domain.NewScreenUseCaseFactory
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodDependencies
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModelFactory
import ru.dalvoza.order.user.OrderUserType
import shared.SwitchingProvider
import tasks.TaskUseCaseFactory
import vh.b_2
import vh.d_2
import vh.h_2

/**
 * Builds the select payment method component by hand, wiring each provider and factory in
 * dependency order.
 */
object SelectPaymentMethodInjector {
    @JvmField
    val component = lazy {
        // The app component is a lateinit holder; reading it before setup fails with a clear message
        val appComponent = try {
            ComponentHolder.INSTANCE
        } catch (e: UninitializedPropertyAccessException) {
            throw RuntimeException("AppComponent must be initialized before get")
        }
        val dataComponent = DataComponentHolder.INSTANCE
        // This graph is always built for the customer user type; the seller order path is still
        // wired but gets the customer type.
        val userType: OrderUserType = OrderUserConstants.CUSTOMER
        val module = SelectPaymentMethodModule()

        SelectPaymentMethodComponentImpl().also {
            // Each assignment only reads fields set above it, so moving a line above the field it
            // reads breaks that dependency.
            it.dispatchers = DispatchersProvider(appComponent)
            it.rxBus = RxBusProvider(appComponent)
            it.applicationInfo = ApplicationInfoProvider(appComponent)
            // The store needs applicationInfo, which is why applicationInfo is assigned first.
            it.store = b_2.c(SelectPaymentMethodModuleFactory.create(module, it.applicationInfo))
            it.userType = d_2.a(userType)
            it.authDataSource = AuthDataSourceProvider(dataComponent)
            it.orderDataSource = OrderDataSourceProvider(dataComponent)
            it.cartDataSource = CartDataSourceProvider(dataComponent)
            // The customer and seller order factories below both take this shared createOrder.
            it.createOrder = CreateOrderFactory(
                it.dispatchers,
                it.applicationInfo,
                it.authDataSource,
                it.orderDataSource,
                it.cartDataSource
            )
            it.getOrEraseAssistantCode = GetOrEraseAssistantCodeFactory(it.orderDataSource, it.authDataSource)
            it.setAssistantCode = SetAssistantCodeFactory(it.orderDataSource)
            it.createCustomerOrder = CreateCustomerOrderFactory(
                it.dispatchers,
                it.createOrder,
                it.getOrEraseAssistantCode,
                it.setAssistantCode
            )
            it.checkDataSource = CheckDataSourceProvider(dataComponent)
            it.createScannedProductsOrder = CreateScannedProductsOrderFactory(it.checkDataSource, it.orderDataSource)
            it.employeeProfileDataSource = EmployeeProfileDataSourceProvider(dataComponent)
            it.getEmployee = GetCurrentEmployeeFactory(it.employeeProfileDataSource)
            // Kept local because only the seller order factory uses it.
            val clearCheck = ClearCheckFactory(it.cartDataSource, it.checkDataSource)
            it.createSellerOrder = CreateSellerOrderFactory(
                it.createOrder,
                it.createScannedProductsOrder,
                it.getEmployee,
                clearCheck
            )
            // Shared by the order interactor and the view model dependencies, so both get the same
            // notifier.
            it.notifyCheckChanged = NotifyCheckChangedFactory(it.checkDataSource)
            it.orderInteractor = OrderInteractorFactory(
                it.createCustomerOrder,
                it.createSellerOrder,
                it.notifyCheckChanged
            )
            it.cartUseCase = CartForProductsUseCaseFactory.create(it.cartDataSource)
            it.analyticsTracker = AnalyticsTrackerFactory(AnalyticsProvider(dataComponent))
            it.promotionRepository = PromotionRepositoryProvider(dataComponent)
            it.getShops = GetShopsFactory(ShopsDataSourceProvider(dataComponent))
            it.profileRepository = ProfileRepositoryProvider(dataComponent)
            it.taskUseCase = TaskUseCaseFactory(TaskDataSourceProvider(dataComponent))
            it.assistantCodeUseCase = AssistantCodeUseCaseFactory(it.orderDataSource)
            it.networkModule = NetworkModuleProvider(dataComponent)
            it.permissionsDataSource = PermissionsDataSourceProvider(dataComponent)
            // Both checkers and the error resolver read the same permissions data source, which
            // must be set before them.
            it.locationPermissionChecker = LocationPermissionCheckerFactory.create(it.permissionsDataSource)
            it.permissionsChecker = PermissionsCheckerFactory.create(it.permissionsDataSource)
            it.locationErrorResolver = UiAwareLocationErrorResolverFactory.create(
                it.permissionsDataSource,
                LocationDataSourceProvider(dataComponent)
            )
            val permissionResolverFactory = PermissionResolverFactoryImpl.create(
                PermissionResolverFactory.create(it.permissionsDataSource)
            )
            // Location wiring needs the network module, permissions source, both checkers, the
            // resolver and the permission resolver factory all set above.
            it.locationFeature = LocationFeatureFactory.create(
                it.networkModule,
                it.permissionsDataSource,
                it.locationPermissionChecker,
                it.permissionsChecker,
                it.locationErrorResolver,
                h_2(permissionResolverFactory)
            )
            // Shared by the use case and view model dependencies.
            it.switchingProvider = SwitchingProvider(ContextProvider(appComponent), 7)
            it.commonDataSource = CommonDataSourceProvider(dataComponent)
            it.commonDataUseCase = CommonDataUseCaseFactory(it.commonDataSource)
            val getLocalEmployee = GetLocalEmployeeFactory(it.employeeProfileDataSource)
            it.employeeProfileUseCase = EmployeeProfileUseCaseProvider(it.employeeProfileDataSource, getLocalEmployee)
            it.deliveryUseCase = DeliveryUseCaseFactory(DeliveryDataSourceProvider(dataComponent))
            // Kept local because only the employee order use case reads it.
            val commonDataState = CommonDataStateFactory(it.commonDataSource)
            it.employeeOrderUseCase = EmployeeOrderUseCaseFactory.create(
                it.employeeProfileUseCase,
                it.deliveryUseCase,
                commonDataState,
                SessionProvider(appComponent),
                it.dispatchers
            )
            // Needs the employee order use case, so it must come after that is built.
            it.supportedPaymentOptions = SupportedPaymentOptionsProvider.create(
                it.commonDataUseCase,
                it.applicationInfo,
                it.employeeOrderUseCase,
                it.commonDataSource,
                it.dispatchers
            )
            val authHolder = AuthHolderFactory.create(it.authDataSource)
            // The argument order must match the NewScreenDependencies constructor; neighbouring
            // arguments of the same type would swap without a compile error.
            val dependencies = NewScreenDependencies(
                it.dispatchers,
                it.rxBus,
                it.store,
                it.userType,
                it.orderInteractor,
                it.cartUseCase,
                it.analyticsTracker,
                it.promotionRepository,
                it.getShops,
                it.profileRepository,
                it.taskUseCase,
                it.getOrEraseAssistantCode,
                it.setAssistantCode,
                it.assistantCodeUseCase,
                it.locationFeature,
                it.switchingProvider,
                it.supportedPaymentOptions,
                it.applicationInfo,
                it.cartDataSource,
                authHolder
            )
            // The use case factory takes the whole dependency bundle, so every field it lists must
            // be set before this line.
            val useCaseFactory = d_2.a(NewScreenUseCaseFactory(dependencies))
            val viewModelDependencies = SelectPaymentMethodDependencies(
                useCaseFactory,
                it.switchingProvider,
                it.rxBus,
                it.notifyCheckChanged,
                it.employeeOrderUseCase
            )
            // Assigned last, after everything the view model factory depends on has been wired.
            it.viewModelFactory = d_2.a(SelectPaymentMethodViewModelFactory(viewModelDependencies))
        }
    }
}
