/*
 * Builds the payment dependency graph once, on the first read of component, from the application
 * component and the auth data component. Both must exist beforehand: a missing application
 * component raises a RuntimeException, and a null AuthComponent.Holder.instance fails at the !!
 * check. Inside apply, providers are assigned to PaymentComponent fields in dependency order, and
 * each later factory takes fields set above it, so moving a line earlier can pass a field that is
 * not yet assigned. The chain ends at dialogHolder, which holds the presenter factory for the new
 * payment screen.
 */
package ru.dalvoza.order.payment.new_payment.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import app.balance.BalanceSourceHolder_Factory
import modules.StoreModule as CommonModule
import factories.StoreModuleFactory as CommonModuleProvideFactory
import delivery2.DeliveryUseCaseProvider
import app.payment.di.PaymentComponent
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.auth.employee.seller.EmployeeProfileHolderFactory
import ru.dalvoza.domain.order.GetOrderUseCaseFactory
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder_Factory
import ru.dalvoza.domain.order.employee.GetSoftposAccessCode_Factory
import ru.dalvoza.domain.order.employee.Is2CanSoftPosAppInstalled_Factory
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired_Factory
import ru.dalvoza.domain.payment.CustomerPaymentUseCaseFactory
import ru.dalvoza.domain.payment.PaymentFlowUseCaseProvider
import ru.dalvoza.domain.payment.PaymentUseCaseFactory
import ru.dalvoza.domain.payment.PollPaymentSuccessUseCaseFactory
import ru.dalvoza.domain.payment.SupportedPaymentOptionsProvider
import ru.dalvoza.domain.profile.employee.EmployeeProfileUseCaseProvider
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogDomainFactory
import ru.dalvoza.order.payment.new_payment.domain.NewPaymentUseCaseFactory
import ru.dalvoza.order.payment.new_payment.presentation.NewPaymentDependencies
import ru.dalvoza.order.payment.new_payment.presentation.NewPaymentPresenterFactory
import ru.dalvoza.presentation.referral.CreatePaymentResultDeeplinkFactory
import ru.dalvoza.presentation.referral.GetWebHostFactory
import dagger.internal.DoubleCheck as b_2
import dagger.internal.InstanceFactory as d_2

object PaymentInjector {

    // Wires the payment component from the app and data components on first access.
    @JvmField
    val component: Lazy<PaymentComponent> = lazy {
        // Kotlin lazy is synchronized by default and does not cache a thrown exception, so an
        // access before ComponentHolder is ready fails and a later access tries to build the graph
        // again.
        if (!ComponentHolder.isInitialized()) {
            throw RuntimeException("AppComponent must be initialized before get")
        }
        val appComponent = ComponentHolder.component
        val dataComponent = AuthComponent.Holder.instance!!
        val commonModule = CommonModule()
        PaymentComponent().apply {
            infoProvider = PaymentComponent.InfoProvider(appComponent)
            // DoubleCheck.provider memoizes the StoreFactory provider, so every consumer of
            // viewProvider gets the same instance.
            viewProvider = b_2.provider<StoreFactory>(CommonModuleProvideFactory.create(commonModule, infoProvider))
            orderProvider = PaymentComponent.OrderSourceProvider(dataComponent)
            // One gateway provider instance is shared by both payment use case factories below
            // instead of being stored as a field.
            val customerPaymentDataSource = PaymentComponent.OrderGatewayProvider(dataComponent)
            paymentRepository = PaymentUseCaseFactory(orderProvider, customerPaymentDataSource, infoProvider)
            paymentMethodRepository = CustomerPaymentUseCaseFactory(customerPaymentDataSource, infoProvider)
            schedulersProvider = PaymentComponent.SchedulerProvider(appComponent)
            employeeOrderProvider = PaymentComponent.ReceiptProvider(dataComponent)
            deliveryUseCaseProvider = DeliveryUseCaseProvider(employeeOrderProvider)
            ioProvider = BalanceSourceHolder_Factory(PaymentComponent.TaskProvider(dataComponent))
            val categoriesRepository = GetOrderUseCaseFactory(PaymentComponent.OrderProvider(dataComponent))
            employeeProfileRepository = PaymentFlowUseCaseProvider(deliveryUseCaseProvider, ioProvider, categoriesRepository, infoProvider)
            paymentHelper = PollPaymentSuccessUseCaseFactory(employeeProfileRepository)
            analyticsProvider = PaymentComponent.AnalyticsProvider(dataComponent)
            ioScheduler = PaymentComponent.RxProvider(appComponent)
            val authDataSource = AuthDataSourceFactory.create(PaymentComponent.AuthProvider(dataComponent))
            val webHostHelper = GetWebHostFactory.create(ioScheduler, authDataSource)
            paymentBuilder = CreatePaymentResultDeeplinkFactory(webHostHelper)
            commonProvider = PaymentComponent.CommonProvider(dataComponent)
            commonDataSourceHolderFactory = CommonDataSourceHolder_Factory(commonProvider)
            profileProvider = PaymentComponent.ProfileProvider(dataComponent)
            // This local paymentRepository shadows the component field of the same name for the
            // rest of the block. The final presenter wiring reads the field through
            // this.paymentRepository, and dropping that qualifier would pass this
            // EmployeeProfileHolderFactory instead.
            val paymentRepository = EmployeeProfileHolderFactory(profileProvider)
            employeeRepository = EmployeeProfileUseCaseProvider(profileProvider, paymentRepository)
            softposAccessCodeFactory = GetSoftposAccessCode_Factory(employeeOrderProvider)
            val organizationRepository = Is2CanSoftPosAppInstalled_Factory(commonProvider)
            val paymentLocationHelper = PaymentComponent.LocationProvider(appComponent)
            // The softpos registration check combines the employee profile, the access code
            // factory, the installed app check, location and the IO scheduler, and its result
            // feeds the payment options provider below.
            val orderHistoryDataSource = IsSoftposRegistrationRequired_Factory.create(employeeRepository, softposAccessCodeFactory, organizationRepository, paymentLocationHelper, ioScheduler)
            // Payment options use commonProvider both directly and through
            // commonDataSourceHolderFactory.
            val getAvailablePaymentOptions = SupportedPaymentOptionsProvider.create(commonDataSourceHolderFactory, infoProvider, orderHistoryDataSource, commonProvider, ioScheduler)
            // The presenter factory is built last because it needs nearly every field above. It is
            // wrapped by d_2.create at both the use case and presenter levels.
            dialogHolder = d_2.create(NewPaymentPresenterFactory(NewPaymentDependencies(d_2.create(NewPaymentUseCaseFactory(AddToCartDialogDomainFactory(viewProvider, this.paymentRepository, paymentMethodRepository, schedulersProvider, paymentHelper, employeeProfileRepository, analyticsProvider, infoProvider, paymentBuilder, getAvailablePaymentOptions))), ScreenPresentationProvider(PaymentComponent.ContextProvider(appComponent), 6), schedulersProvider)))
        }
    }
}
