package ru.dalvoza.order.payment.new_payment.di

import app.di7.ComponentHolder
import app.balance.BalanceSourceHolder_Factory
import commonmodule.CommonModule
import commonprovider.CommonModuleProvideFactory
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
import vh.b_2
import vh.d_2

object PaymentInjector {

    // Wires the payment component from the app and data components on first access.
    @JvmField
    val component: Lazy<PaymentComponent> = lazy {
        // Fails fast, because the providers below read from the app component and would otherwise
        // be built on an uninitialized holder.
        if (!ComponentHolder.isInitialized) {
            throw RuntimeException("AppComponent must be initialized before get")
        }
        // Both component holders are read only once, inside the lazy block, so their state at
        // first access is what the whole graph keeps.
        val appComponent = ComponentHolder.INSTANCE
        val dataComponent = AuthComponent.Holder.INSTANCE
        val commonModule = CommonModule()
        // Assignment order matters: each field is built from fields set above it, so moving a line
        // above the ones it reads breaks the graph.
        PaymentComponent().apply {
            applicationInfo = PaymentComponent.ProvideAuthHolder(appComponent)
            // The repository depends on applicationInfo, which is why it is set first.
            repository = b_2.c(CommonModuleProvideFactory.create(commonModule, applicationInfo))
            val employeePaymentDataSource = PaymentComponent.ProvideSellerPaymentDataSource(dataComponent)
            customerPaymentDataSource = PaymentComponent.ProvideSellerPaymentRepository(dataComponent)
            usecase = PaymentUseCaseFactory(employeePaymentDataSource, customerPaymentDataSource, applicationInfo)
            paymentMethodRepository = CustomerPaymentUseCaseFactory(customerPaymentDataSource, applicationInfo)
            schedulers = PaymentComponent.ProvideAppSchedulers(appComponent)
            deliveryRepository = PaymentComponent.ProvideDeliveryDataSource(dataComponent)
            iDataSource = DeliveryUseCaseProvider(deliveryRepository)
            errorManager = BalanceSourceHolder_Factory(PaymentComponent.ProvideErrorDataSource(dataComponent))
            val categoriesRepository = GetOrderUseCaseFactory(PaymentComponent.ProvideOrderDataSource(dataComponent))
            useCaseFactory = PaymentFlowUseCaseProvider(iDataSource, errorManager, categoriesRepository, applicationInfo)
            userCase = PollPaymentSuccessUseCaseFactory(useCaseFactory)
            authProvider = PaymentComponent.ProvideAuthProvider(dataComponent)
            rxSchedulers = PaymentComponent.ProvideRxSchedulers(appComponent)
            val authDataSource = AuthDataSourceFactory.create(PaymentComponent.ProvideAuthDataSource(dataComponent))
            val webHostHelper = GetWebHostFactory.create(rxSchedulers, authDataSource)
            dialogRepository = CreatePaymentResultDeeplinkFactory(webHostHelper)
            // The same checkoutRepository instance is shared by paymentDataSource, the install
            // check and the payment options provider.
            checkoutRepository = PaymentComponent.ProvideCommonDataSource(dataComponent)
            paymentDataSource = CommonDataSourceHolder_Factory(checkoutRepository)
            profileDataSource = PaymentComponent.ProvideProfileDataSource(dataComponent)
            val paymentRepository = EmployeeProfileHolderFactory(profileDataSource)
            tasksRepository = EmployeeProfileUseCaseProvider(profileDataSource, paymentRepository)
            // orderDataSource is built from deliveryRepository, not from the order data source.
            orderDataSource = GetSoftposAccessCode_Factory(deliveryRepository)
            val organizationRepository = Is2CanSoftPosAppInstalled_Factory(checkoutRepository)
            val paymentLocationHelper = PaymentComponent.ProvideLocationHelper(appComponent)
            // The registration check combines the profile use case, the access code, the install
            // check, location and schedulers; all must be set before this line.
            val orderHistoryDataSource = IsSoftposRegistrationRequired_Factory.create(tasksRepository, orderDataSource, organizationRepository, paymentLocationHelper, rxSchedulers)
            val getAvailablePaymentOptions = SupportedPaymentOptionsProvider.create(paymentDataSource, applicationInfo, orderHistoryDataSource, checkoutRepository, rxSchedulers)
            // The presenter factory is built last because it needs nearly every field above. It is
            // wrapped by d_2.a at both the use case and presenter levels.
            dialogHolder = d_2.a(NewPaymentPresenterFactory(NewPaymentDependencies(d_2.a(NewPaymentUseCaseFactory(AddToCartDialogDomainFactory(repository, usecase, paymentMethodRepository, schedulers, userCase, useCaseFactory, authProvider, applicationInfo, dialogRepository, getAvailablePaymentOptions))), ScreenPresentationProvider(PaymentComponent.ProvideContext(appComponent)), schedulers)))
        }
    }
}
