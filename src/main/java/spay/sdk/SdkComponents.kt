/*
 * Builds the SDK's whole object graph eagerly on construction. One Retrofit client points at the
 * gateway URL, and the data contract, store and reporter are shared by every part. The repository,
 * reducer, interactor and use cases are created once and reused. Only view models are made on
 * demand, through a factory that maps each class to a Provider.
 */
package spay.sdk

import app.core.ListOfCardsWithOrderIdUseCase
import app.core.ListOfCardsWithPurchaseUseCase
import app.di3.ActionReporter
import app.di3.ApiErrorMapper
import app.di3.ErrorMapper
import app.di3.FeaturesHandler
import app.di3.GetAgreementLinksTitlesUseCase
import app.di3.GetPaymentOrderUseCase
import app.di3.IpServiceApi
import app.di3.PaymentProcessor
import app.di3.SPayApi
import app.di3.SPayInteractorHolder
import app.di3.SPayRemoteDataSource
import app.di3.SPayViewModel2
import app.di3.SdkComponent
import app.di3.ViewModelFactory
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import spay.sdk.core.SPaySdkReducer
import spay.sdk.core.Storage
import spay.sdk.internal.BnplOrderViewModel
import spay.sdk.internal.CardSelectionViewModel
import spay.sdk.internal.OrderFragmentViewModel
import spay.sdk.internal.OrderScreenInteractor
import spay.sdk.internal.OtpUiModels
import spay.sdk.internal.PayWithoutBnplViewModel
import spay.sdk.internal.PaymentViewModel
import spay.sdk.internal.ProductRouterImpl
import spay.sdk.internal.SPayDataContract
import spay.sdk.internal.SPayRepositoryImpl

/**
 * The SDK's parts for one gateway address: the gateway's client and repository, the payment's
 * store and reducer, the steps of the payment flow, and the view models of its screens.
 */
internal class SdkComponents(gatewayUrl: String) : SdkComponent {
    /**
     * Retrofit requires a base URL whose path ends with a slash, or the builder throws. The URL
     * comes straight from the system property.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(gatewayUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * These three are created once and passed to nearly every later part, so all of those parts
     * work on the same payment data and state.
     */
    val sPayDataContract = SPayDataContract()
    val storage = Storage()
    val metricUtil = ActionReporter(sPayDataContract)
    /**
     * Both APIs come from the same Retrofit client, so the IP service calls also go to the
     * gateway's base URL.
     */
    val sPayRepository = SPayRepositoryImpl(
        SPayRemoteDataSource(retrofit.create(SPayApi::class.java), retrofit.create(IpServiceApi::class.java)),
        sPayDataContract,
        metricUtil,
        ErrorMapper(),
        ApiErrorMapper(),
    )
    val sPaySdkReducer = SPaySdkReducer(storage, metricUtil)
    val orderScreenInteractor = OrderScreenInteractor(
        ListOfCardsWithOrderIdUseCase(sPayRepository),
        ListOfCardsWithPurchaseUseCase(sPayRepository),
        SPayInteractorHolder(sPayRepository, sPayDataContract),
        sPayDataContract,
        storage,
    )
    val paymentProcessor = PaymentProcessor(sPayRepository, sPaySdkReducer)
    val confirmOtpUseCase = SPayViewModel2(sPayRepository, sPaySdkReducer)
    val getPaymentOrderUseCase = GetPaymentOrderUseCase(sPayRepository, sPaySdkReducer)

    /**
     * Each get builds a new ViewModelFactory. Its map's providers create a fresh view model per
     * request, all over the shared instances above.
     */
    override val viewModelFactoryProvider = Provider {
        ViewModelFactory(mapOf(
            OtpUiModels::class.java to Provider<ViewModel> { OtpUiModels(storage, confirmOtpUseCase, sPayDataContract) },
            CardSelectionViewModel::class.java to Provider<ViewModel> { CardSelectionViewModel(storage, sPayDataContract, sPaySdkReducer) },
            OrderFragmentViewModel::class.java to Provider<ViewModel> {
                // The order screen's model is the only one that gets the payment processor.
                OrderFragmentViewModel(storage, sPayDataContract, sPaySdkReducer, paymentProcessor, metricUtil)
            },
            PayWithoutBnplViewModel::class.java to Provider<ViewModel> { PayWithoutBnplViewModel(metricUtil, sPayDataContract, storage, sPaySdkReducer) },
            PaymentViewModel::class.java to Provider<ViewModel> { PaymentViewModel(sPayDataContract, sPaySdkReducer, storage, metricUtil) },
            ProductRouterImpl::class.java to Provider<ViewModel> { ProductRouterImpl(storage) },
            BnplOrderViewModel::class.java to Provider<ViewModel> {
                // FeaturesHandler and GetAgreementLinksTitlesUseCase are created anew for each
                // BNPL model rather than shared.
                BnplOrderViewModel(metricUtil, sPayDataContract, storage, sPaySdkReducer, FeaturesHandler(), GetAgreementLinksTitlesUseCase())
            },
        ))
    }

    /** Nothing in the SDK waits on a screen's injection. */
    override val injectionCallback = SdkComponent.InjectionCallback { }
}
