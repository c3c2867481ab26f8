/*
 * Assembles, once and on first use, the object graph behind the select payment method screen and
 * yields a SelectPaymentMethodViewModelFactory. The lazy block reads the app and data components,
 * then wraps data component calls and hand-built use cases in javax.inject providers, which later
 * providers and the two dependency bundles consume. Providers are nested in dependency order: data
 * sources first, then order creation, location, SOFTPOS and payment options, then the screen
 * dependencies, the use case factory and the view model dependencies. ComponentHolder.component
 * and AuthComponent.Holder.instance must both be set before component is first read.
 */
package ru.dalvoza.order.payment.new_screen.di

import app.balance.BalanceSourceHolder
import app.cart.CartAnalyticsTracker
import app.checkout.CartCheckoutUseCase
import app.checkout.ClearCheckData
import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthHolderFactory
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeFactory
import ru.dalvoza.domain.cart.CartForProductsUseCaseFactory
import ru.dalvoza.domain.order.CreateOrderBasedOnUserType
import ru.dalvoza.domain.order.CreateOrderFactory
import ru.dalvoza.domain.order.CreateScannedProductsOrderFactory
import ru.dalvoza.domain.order.CreateSellerOrder
import ru.dalvoza.domain.order.OrderInteractorFactory
import ru.dalvoza.domain.order.assist.AssistantCodeUseCaseFactory
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCase
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCodeFactory
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder
import ru.dalvoza.domain.order.employee.GetSoftposAccessCode
import ru.dalvoza.domain.order.employee.Is2CanSoftPosAppInstalled
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired
import ru.dalvoza.domain.payment.SupportedPaymentOptions
import ru.dalvoza.domain.permissions.NotGrantedResolver
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolverFactoryImpl
import ru.dalvoza.domain.permissions.PermissionsSourceFactory
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCase
import ru.dalvoza.domain.shop.GetShopsByIds
import ru.dalvoza.location.domain.LocationPermissionChecker
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.location.domain.UiAwareLocationErrorResolver
import ru.dalvoza.order.payment.new_screen.domain.NewScreenDependencies
import ru.dalvoza.order.payment.new_screen.domain.NewScreenUseCaseFactory
import ru.dalvoza.order.payment.new_screen.presentation.PaymentScreenView
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodDependencies
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModelFactory
import ru.dalvoza.order.user.OrderUserType

/**
 * Builds the select payment method component by hand, wiring each provider and factory in
 * dependency order.
 * Its providers read the app component and the data component.
 */
object SelectPaymentMethodInjector {
    @JvmField
    val component = lazy {
        // The app component is a lateinit holder; reading it before setup fails with a clear message
        val appComponent = try {
            ComponentHolder.component
        } catch (e: UninitializedPropertyAccessException) {
            throw RuntimeException("AppComponent must be initialized before get")
        }
        // Throws IllegalArgumentException while the data component holder is still null.
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)
        // The user type is fixed to CUSTOMER here and handed to the screen dependencies as a
        // constant provider.
        val userType: OrderUserType = OrderUserType.CUSTOMER
        // Plain Provider lambdas call the data component again on every get(); this block only
        // nests providers and calls no get() at its own level, so these reads happen only when a
        // consumer asks.
        val dispatchers = Provider { dataComponent.rxBus() }
        val rxBus = Provider { dataComponent.eventBus() }
        val applicationInfo = Provider { dataComponent.database() }
        // DoubleCheck memoizes, so every get() on store returns the same DefaultStoreFactory,
        // unlike the plain providers around it.
        val store = DoubleCheck.provider(Provider { DefaultStoreFactory() })
        val authDataSource = Provider { dataComponent.authDomain() }
        val orderDataSource = Provider { dataComponent.orderDomainEntity() }
        val cartDataSource = Provider { dataComponent.cartDomain() }
        val checkDataSource = Provider { dataComponent.catalog }
        // The order factories receive the providers themselves rather than their values.
        val createOrder = CreateOrderFactory(dispatchers, applicationInfo, authDataSource, orderDataSource, cartDataSource)
        val getOrEraseAssistantCode = GetOrEraseAssistantCodeFactory(orderDataSource, authDataSource)
        val setAssistantCode = AssistantCodeUseCaseFactory(orderDataSource)
        val createCustomerOrder = OrderInteractorFactory(dispatchers, createOrder, getOrEraseAssistantCode, setAssistantCode)
        val createScannedProductsOrder = CreateScannedProductsOrderFactory(checkDataSource, orderDataSource)
        val getEmployee = GetCurrentEmployeeFactory { dataComponent.employeeProfile }
        // Each get() wraps the current check data source in a new ClearCheckData; both the order
        // interactor and the view model dependencies use this provider.
        val notifyCheckChanged = Provider { ClearCheckData(checkDataSource.get()) }
        // Every get() builds a new interactor holding both the customer and the seller order
        // paths, pulling fresh values from each inner provider, including a new checkout use case
        // over the cart and check data sources.
        val orderInteractor = Provider {
            CreateOrderBasedOnUserType(
                createCustomerOrder.get(),
                CreateSellerOrder(
                    createOrder.get(),
                    createScannedProductsOrder.get(),
                    getEmployee.get(),
                    CartCheckoutUseCase(cartDataSource.get(), checkDataSource.get()),
                ),
                notifyCheckChanged.get(),
            )
        }
        val permissionsDataSource = Provider { dataComponent.permissions }
        // Both checkers and the error resolver read the same permissions data source.
        val locationFeature = Provider {
            // One get() of this provider calls permissionsDataSource.get() four times and passes
            // the provider itself to PermissionsSourceFactory.
            ResolveLocationIssuesOnUi(
                dataComponent.provideLocationProvider(),
                permissionsDataSource.get(),
                LocationPermissionChecker(permissionsDataSource.get()),
                NotGrantedResolver(permissionsDataSource.get()),
                UiAwareLocationErrorResolver(permissionsDataSource.get(), dataComponent.settings),
                PermanentlyDeniedResolverFactoryImpl(PermissionsSourceFactory(permissionsDataSource)),
            )
        }
        // Read twice by the payment options provider, once wrapped in CommonDataSourceHolder and
        // once directly, and once by the SOFTPOS check.
        val commonDataSource = Provider { dataComponent.commonDomain() }
        // The employee's SOFTPOS registration, which the supported options and the view model read.
        val isSoftposRegistrationRequired = Provider {
            IsSoftposRegistrationRequired(
                EmployeeProfileUseCase(dataComponent.employeeProfile),
                GetSoftposAccessCode(dataComponent.deliveryRepository),
                Is2CanSoftPosAppInstalled(commonDataSource.get()),
                dataComponent.authRepository2(),
                dispatchers.get(),
            )
        }
        // Each get() also builds its own IsSoftposRegistrationRequired through that provider,
        // separate from the one the view model dependencies obtain.
        val supportedPaymentOptions = Provider {
            SupportedPaymentOptions(
                CommonDataSourceHolder(commonDataSource.get()),
                applicationInfo.get(),
                isSoftposRegistrationRequired.get(),
                commonDataSource.get(),
                dispatchers.get(),
            )
        }
        // Captures the app component read above; each get() creates a PaymentScreenView over its
        // context, and the same provider goes to both dependency bundles.
        val resourceManager = Provider { PaymentScreenView(appComponent.context()) }
        // The twenty arguments are positional, so their order has to match the constructor's
        // parameters.
        val dependencies = NewScreenDependencies(
            dispatchers,
            rxBus,
            store,
            InstanceFactory.create(userType),
            orderInteractor,
            CartForProductsUseCaseFactory.create(cartDataSource),
            Provider { CartAnalyticsTracker(dataComponent.provideAnalytics()) },
            Provider { dataComponent.promotionDomain() },
            Provider { GetShopsByIds(dataComponent.shopDomain()) },
            Provider { dataComponent.profileDomain() },
            Provider { BalanceSourceHolder() },
            getOrEraseAssistantCode,
            setAssistantCode,
            Provider { EmployeeAssistantCodeUseCase(orderDataSource.get()) },
            locationFeature,
            resourceManager,
            supportedPaymentOptions,
            applicationInfo,
            cartDataSource,
            AuthHolderFactory.create(authDataSource),
        )
        // Built once per graph and wrapped as a constant provider, so every get() returns this
        // same use case factory.
        val useCaseFactory = InstanceFactory.create(NewScreenUseCaseFactory(dependencies))
        val viewModelDependencies = SelectPaymentMethodDependencies(
            useCaseFactory,
            resourceManager,
            rxBus,
            notifyCheckChanged,
            isSoftposRegistrationRequired,
        )
        // This factory is the value the lazy component yields.
        SelectPaymentMethodViewModelFactory(viewModelDependencies)
    }
}
