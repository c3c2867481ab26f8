/*
 * Builds the parts of an MVIKotlin store that runs the payment for one order: choosing a payment
 * option, starting the chosen kind of payment, and waiting for or checking its outcome.
 * ExecutorImpl turns user events into Msg values, ReducerImpl maps each Msg onto a
 * PaymentFeature.PaymentState, and the executor then usually dispatches Action.Reset so that
 * processAction runs the side effects tied to the new state. Async work goes through RxJava use
 * cases whose results are observed on the ui scheduler and passed to separate closure classes, and
 * every subscription is added to disposables. The single PaymentInfo given to the factory supplies
 * the order id, flow type, delivery type, total and options used throughout, and outcomes leave
 * the store as PaymentEffect labels.
 */
package ru.dalvoza.order.payment.new_payment.domain

import appinfo.ApplicationInfo
import appinfo.onPaymentStateChanged
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import app.analytics.events.PaymentMethodSelected
import io.reactivex.rxkotlin.subscribeBy
import app.checkout.payment.OrderPaymentOption
import app.checkout.payment.PaymentMethodType
import io.reactivex.Single
import referral2.ReferralLink
import ru.dalvoza.PrefetchSource
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.domain.order.PaymentInfo2 as PaymentLink
import ru.dalvoza.domain.order.SberbankPaymentSettings
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.DeliveryType
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.OrderId
import ru.dalvoza.domain.order.OrderDeliveryType as OrderType
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.payment.CustomerPaymentUseCase
import ru.dalvoza.domain.payment.PaymentFlowType
import ru.dalvoza.domain.payment.PaymentFlowUseCase
import ru.dalvoza.domain.payment.PaymentUseCase
import ru.dalvoza.domain.payment.AwaitPaymentSuccess as PollPaymentSuccessUseCase
import ru.dalvoza.domain.payment.SupportedPaymentOptions
import ru.dalvoza.domain.payment.toPaymentDetails
import ru.dalvoza.domain.referral.ReferralLinkResourceType
import ru.dalvoza.presentation.referral.CreatePaymentResultDeeplink
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor

/**
 * Holds the use cases and the PaymentInfo shared by the executor and the closures it creates; the
 * URL, SDK and check-payment closures receive this factory instance itself.
 */
class PaymentStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val checkoutUrl: PaymentUseCase,
    internal val checkoutSberbank: CustomerPaymentUseCase,
    private val schedulers: RxSchedulers,
    private val awaitPaymentSuccess: PollPaymentSuccessUseCase,
    private val isPaymentSuccess: PaymentFlowUseCase,
    private val analytics: EventTracker,
    private val applicationInfo: ApplicationInfo,
    private val createPaymentResultDeeplink: CreatePaymentResultDeeplink,
    private val keepOnlySupportedPaymentOptions: SupportedPaymentOptions,
    internal val paymentInfo: PaymentInfo
) {

    /**
     * Creates one factory per PaymentInfo, so each payment screen's store is bound to a single
     * order's data.
     */
    interface Factory {
        fun create(paymentInfo: PaymentInfo): PaymentStoreFactory
    }

    /**
     * Both actions reach the same state-driven dispatch in processAction; Reset is how the
     * executor re-runs the side effects after changing state.
     */
    sealed interface Action {
        object Initialize : Action
        object Reset : Action
    }

    /**
     * Each message replaces the current state in ReducerImpl; Loading and ErrorReceived wrap the
     * state they replace, and StateRestored puts one back.
     */
    sealed interface Msg {
        class ErrorReceived(val err: Throwable) : Msg
        object Loading : Msg
        class Timer(val delay: Long) : Msg
        object Dismiss : Msg
        class LoadingChanged(val loading: Boolean) : Msg
        class PaymentCreated(
            val paymentId: String,
            val titleOption: String,
            val url: String
        ) : Msg {
            /**
             * Fixed when the message is built and not taken from the constructor, yet it is passed
             * on to QrCodeState as the expiry value.
             */
            val expiresTime: String = ""
        }
        class OptionSelected(val amount: Double, val paymentOption: OrderPaymentOption) : Msg
        class StateRestored(val previousState: PaymentFeature.PaymentState) : Msg
    }

    /**
     * Inner so that processAction and processIntent can read paymentInfo and the use cases of the
     * enclosing factory.
     */
    inner class ExecutorImpl : RxjavaExecutor<PaymentFeature.PaymentEvent, Action, PaymentFeature.PaymentState, Msg, PaymentFeature.PaymentEffect>() {

        /**
         * Message first, then action: LoadingChanged(false) moves the store to
         * PreparePaymentOptionsState, so the Reset handled next finds that state and reloads the
         * option list.
         */
        internal fun resetPayment() {
            publishMessage(Msg.LoadingChanged(false))
            dispatchAction(Action.Reset)
        }

        /**
         * Picks its work from the current state rather than from the action, so Initialize and
         * Reset lead to the same side effects for a given state.
         */
        override fun processAction(
            action: Action,
            getState: () -> PaymentFeature.PaymentState
        ) {
            super.processAction(action, getState)

            // Read once and used for every branch below; state changes published later in this
            // call do not change which branch runs.
            val initialState = getState()

            // Initialization only inspects the state, every state is handled below
            if (action is Action.Initialize) {
                // Every branch here is empty, so apart from this check Initialize behaves exactly
                // like Reset.
                when(initialState) {
                    is PaymentFeature.PaymentState.LoadingState -> {
                        // Do nothing
                    }
                    is PaymentFeature.PaymentState.PreparePaymentOptionsState -> {
                    }
                    is PaymentFeature.PaymentState.ChoosePaymentOptionState -> {
                    }
                    is PaymentFeature.PaymentState.PendingPaymentState -> {
                    }
                    is PaymentFeature.PaymentState.PaymentAwaitRequiredState -> {
                    }
                    is PaymentFeature.PaymentState.PaymentCompleteState -> {
                    }

                    is PaymentFeature.PaymentState.ErrorState -> {
                    }
                    is PaymentFeature.PaymentState.QrCodeState -> {

                    }
                }
            }

            // LoadingState, ChoosePaymentOptionState, ErrorState and QrCodeState fall through to
            // the empty else branch and start nothing.
            when (initialState) {
                is PaymentFeature.PaymentState.PreparePaymentOptionsState -> {
                    // First keeps options flagged available, then filterSupported narrows them
                    // further; the closure receives the executor and the state that triggered the
                    // load.
                    val available = paymentInfo.availablePaymentOptions.filter {
                        it.available
                    }

                    val disposable = keepOnlySupportedPaymentOptions.filterSupported(available)
                        .observeOn(schedulers.ui())
                        .subscribe(PaymentStoreFactoryExecutorImplExecuteActionClosure(this, initialState))
                    disposables.add(disposable)
                }
                is PaymentFeature.PaymentState.PendingPaymentState -> {
                    // Found by equal paymentType; null when no listed option matches, which leaves
                    // description null in the QR branch.
                    val selectedPaymentOption = paymentInfo.availablePaymentOptions.firstOrNull {
                        it.paymentType == initialState.paymentOption.paymentType
                    }
                    // Each PaymentAction of the pending option decides how the payment starts, and
                    // kinds this device cannot serve fall back to resetPayment and the option
                    // list.
                    when (initialState.paymentOption.paymentType.action) {
                        PaymentAction.READER -> {
                            when (initialState.paymentOption.paymentType.type) {
                                // A reader payment is only continued for the external type, by
                                // asking the UI to pick a terminal; any other type returns to
                                // option selection.
                                PaymentMethodType.ExternalPaymentType -> {
                                    publishLabel(
                                        PaymentFeature.PaymentEffect.ChooseTerminalEffect
                                    )
                                }
                                else -> {
                                    resetPayment()

                                }
                            }
                        }
                        PaymentAction.QR -> {
                            // Taken from the listed option, not from the pending state's own
                            // option, and handed to the success closure.
                            val description = selectedPaymentOption?.description
                            // Payment details are built from the flow type, the pending option and
                            // the amount to pay; the second argument is always null here.
                            val params = PaymentUseCase.Params(
                                paymentInfo.flowType.toPaymentDetails(initialState.paymentOption, initialState.toPay),
                                null
                            )
                            // cast makes the Single fail with ClassCastException if the result is
                            // not a PaymentLink, which then reaches the onError closure.
                            val disposable = checkoutUrl.execute(params)
                                .cast(PaymentLink::class.java)
                                .observeOn(schedulers.ui())
                                .subscribeBy(
                                    onError = PaymentStoreFactoryExecutorImplHandleQrPaymentClosure(this),
                                    onSuccess = PaymentStoreFactoryExecutorImplHandleQrPaymentClosure2(this, description)
                                )
                            disposables.add(disposable)
                        }
                        PaymentAction.URL -> {
                            // A result deeplink is created for the order first, and flatMap hands
                            // it with the pending state to the closure that starts the URL
                            // payment.
                            val disposable = createPaymentResultDeeplink.execute(paymentInfo.orderId)
                                .flatMap(PaymentStoreFactoryExecutorImplHandleUrlPaymentClosure(this@PaymentStoreFactory, initialState))
                                .observeOn(schedulers.ui())
                                .subscribeBy(
                                    onError = PaymentStoreFactoryExecutorImplHandleUrlPaymentClosure2(this),
                                    onSuccess = PaymentStoreFactoryExecutorImplHandleUrlPaymentClosure3(this, this@PaymentStoreFactory)
                                )
                            disposables.add(disposable)
                        }
                        PaymentAction.SDK -> {
                            // Only the cardless type is handled via SDK; any other type goes back
                            // to option selection.
                            if (initialState.paymentOption.paymentType.type is PaymentMethodType.CardlessPaymentType) {
                                // The raw order id value and the option id are both passed to the
                                // flatMap closure, and the value is rewrapped in OrderId for the
                                // deeplink call.
                                val orderId = paymentInfo.orderId.value
                                val billingInfoId = initialState.paymentOption.id
                                val disposable = createPaymentResultDeeplink.execute(OrderId(orderId))
                                    .flatMap(
                                        PaymentStoreFactoryExecutorImplProcessSberPaymentClosure(
                                            this@PaymentStoreFactory,
                                            orderId,
                                            billingInfoId
                                        )
                                    )
                                    .observeOn(schedulers.ui())
                                    .subscribeBy(
                                        onError = PaymentStoreFactoryExecutorImplProcessSberPaymentClosure2(this),
                                        onSuccess = PaymentStoreFactoryExecutorImplProcessSberPaymentClosure3(this, this@PaymentStoreFactory)
                                    )
                                disposables.add(disposable)
                            } else {
                                resetPayment()
                            }
                        }
                        PaymentAction.SOFTPOS -> {
                            // Only the external type can run as SOFTPOS; it asks the UI for a
                            // payment context built from the same details as the other branches.
                            if (initialState.paymentOption.paymentType.type != PaymentMethodType.ExternalPaymentType) {
                                resetPayment()
                            } else {
                                publishLabel(
                                    PaymentFeature.PaymentEffect.RequestPaymentContextEffect(
                                        paymentInfo.flowType.toPaymentDetails(initialState.paymentOption, initialState.toPay)
                                    )
                                )
                            }
                        }
                        PaymentAction.CASHIER -> {
                            resetPayment()
                        }
                        PaymentAction.APP -> {
                            // Notifies application info first, then closes the flow as Cancelled.
                            applicationInfo.onPaymentStateChanged()
                            publishLabel(
                                PaymentFeature.PaymentEffect.ShowResultEffect(
                                    PaymentState.Cancelled(paymentInfo)
                                )
                            )
                        }
                        PaymentAction.COURIER -> {
                            val flowType = paymentInfo.flowType
                            // Only a courier delivery flow can build courier payment details; with
                            // any other flow the payment ends as Cancelled.
                            if (flowType is PaymentFlowType.CourierDeliveryFlow) {
                                publishLabel(
                                    PaymentFeature.PaymentEffect.PaymentContextReadyEffect(
                                        flowType.toPaymentDetails(initialState.paymentOption, initialState.toPay)
                                    )
                                )
                            } else {
                                publishLabel(
                                    PaymentFeature.PaymentEffect.ShowResultEffect(
                                        PaymentState.Cancelled(paymentInfo)
                                    )
                                )
                            }
                        }
                    }
                }
                is PaymentFeature.PaymentState.PaymentAwaitRequiredState -> {
                    // Polls for success using the retry period stored in the state as
                    // timeoutSeconds, e.g. a TimeoutEvent with 30 leads here with timeoutSeconds
                    // 30.
                    val observable = awaitPaymentSuccess
                        .execute(
                            PollPaymentSuccessUseCase.Params(
                                paymentFlowType = paymentInfo.flowType,
                                timeoutSeconds = initialState.awaitRetryPeriodSeconds
                            )
                        )
                        .observeOn(schedulers.ui())
                    // Only error and completion are handled; the closures receive just the
                    // executor.
                    disposables.add(
                        observable.subscribeBy(
                            onError = PaymentStoreFactoryExecutorImplExecuteActionClosure2(this),
                            onComplete = PaymentStoreFactoryExecutorImplExecuteActionClosure3(this)
                        )
                    )
                }
                is PaymentFeature.PaymentState.PaymentCompleteState -> {
                    // Reached through Msg.Dismiss, i.e. a TimeoutEvent with no timeout, and
                    // reports the payment as Success.
                    publishLabel(
                        PaymentFeature.PaymentEffect.ShowResultEffect(
                            PaymentState.Success(paymentInfo)
                        )
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }

        /**
         * Most events publish a Msg and then dispatch Reset, so the matching side effects in
         * processAction run for the new state.
         */
        override fun processIntent(
            intent: PaymentFeature.PaymentEvent,
            getState: () -> PaymentFeature.PaymentState
        ) {
            super.processIntent(intent, getState)

            // Captured before any message is published here, so the error closures below get the
            // state from before Loading replaced it.
            val currentState = getState()

            when (intent) {
                // Back and cashier dismissal both close the flow as Cancelled without changing
                // state.
                PaymentFeature.PaymentEvent.BackEvent -> {
                    publishLabel(PaymentFeature.PaymentEffect.ShowResultEffect(PaymentState.Cancelled(paymentInfo)))
                }
                PaymentFeature.PaymentEvent.RetryEvent -> {
                    // Retry only works from ErrorState: it puts back the state saved when the
                    // error arrived and re-runs that state's side effects.
                    if (currentState is PaymentFeature.PaymentState.ErrorState) {
                        publishMessage(Msg.StateRestored(currentState.previousState))
                        dispatchAction(Action.Reset)
                    }
                }
                PaymentFeature.PaymentEvent.ChangePaymentMethodEvent -> {
                    resetPayment()
                }
                PaymentFeature.PaymentEvent.CashierDismissEvent -> {
                    publishLabel(PaymentFeature.PaymentEffect.ShowResultEffect(PaymentState.Cancelled(paymentInfo)))
                }
                is PaymentFeature.PaymentEvent.DeviceSelectedEvent -> {
                    // A device choice is ignored unless a payment is pending, because the details
                    // need its option and amount.
                    if (currentState is PaymentFeature.PaymentState.PendingPaymentState) {
                        val paymentDetails = paymentInfo.flowType.toPaymentDetails(currentState.paymentOption, currentState.toPay)
                        publishLabel(PaymentFeature.PaymentEffect.RequestPaymentWithDeviceEffect(paymentDetails, intent.device))
                    }
                }
                is PaymentFeature.PaymentEvent.TimeoutEvent -> {
                    // A timeout moves to PaymentAwaitRequiredState and starts polling; no timeout
                    // moves to PaymentCompleteState, which reports Success.
                    val timeout = intent.timeout
                    if (timeout != null) {
                        publishMessage(Msg.Timer(timeout))
                    } else {
                        publishMessage(Msg.Dismiss)
                    }
                    dispatchAction(Action.Reset)
                }
                PaymentFeature.PaymentEvent.PaymentCanceledEvent -> {
                    resetPayment()
                }
                is PaymentFeature.PaymentEvent.SelectPaymentOptionEvent -> {
                    // Tracks the choice for analytics, then moves to PendingPaymentState with the
                    // order's total amount and starts that option's action.
                    val selected = intent.paymentOption
                    val methodType = selected.paymentType.type

                    // Fixed labels for the three built-in method types; a named type reports its
                    // own type string.
                    val type = when(methodType) {
                        PaymentMethodType.CardlessPaymentType -> "SBER"
                        PaymentMethodType.ExternalPaymentType -> "IBOX"
                        PaymentMethodType.SimplePaymentType -> "CASHIER"
                        is PaymentMethodType.NamedPaymentType -> methodType.type
                    }

                    // The payment action is reported by its string form.
                    val action = selected.paymentType.action.toString()

                    // Maps the three order delivery types onto the analytics delivery types one to
                    // one.
                    analytics.track(
                        PaymentMethodSelected(
                            method = type,
                            action = action,
                            deliveryType = when(paymentInfo.deliveryType) {
                                OrderType.PICKUP -> DeliveryType.PICKUP
                                OrderType.PICKUP_NOW -> DeliveryType.PICKUP_NOW
                                OrderType.DELIVERY -> DeliveryType.DELIVERY
                            }
                        )
                    )

                    publishMessage(Msg.OptionSelected(paymentInfo.totalAmount, selected))
                    dispatchAction(Action.Reset)
                }
                PaymentFeature.PaymentEvent.CheckPaymentEvent -> {
                    // Loading wraps the current state, and startPaymentFlow checks the payment for
                    // this flow type.
                    publishMessage(Msg.Loading)

                    val disposable = isPaymentSuccess
                        .startPaymentFlow(paymentInfo.flowType)
                        .observeOn(schedulers.ui())
                        .subscribeBy(
                            onError = PaymentStoreFactoryExecutorImplExecuteIntentClosure(this, currentState),
                            onSuccess = PaymentStoreFactoryExecutorImplExecuteIntentClosure2(this, this@PaymentStoreFactory)
                        )
                    disposables.add(disposable)
                }

                PaymentFeature.PaymentEvent.QrContinueEvent -> {
                    // Continuing and checking a QR payment are only acted on while the QR code is
                    // shown.
                    if (currentState is PaymentFeature.PaymentState.QrCodeState) {
                        publishMessage(Msg.Loading)

                        val disposable = isPaymentSuccess
                            .startPaymentFlow(paymentInfo.flowType)
                            .observeOn(schedulers.ui())
                            .subscribeBy(
                                onError = PaymentStoreFactoryExecutorImplExecuteIntentClosure3(this, currentState),
                                onSuccess = PaymentStoreFactoryExecutorImplExecuteIntentClosure4(this, this@PaymentStoreFactory)
                            )
                        disposables.add(disposable)
                    }
                }
                PaymentFeature.PaymentEvent.QrCheckPaymentEvent -> {
                    // Like QrContinueEvent, but the success closure also receives the QR state
                    // that was current.
                    if (currentState is PaymentFeature.PaymentState.QrCodeState) {
                        publishMessage(Msg.Loading)

                        val disposable = isPaymentSuccess
                            .startPaymentFlow(paymentInfo.flowType)
                            .observeOn(schedulers.ui())
                            .subscribeBy(
                                onError = PaymentStoreFactoryExecutorImplExecuteIntentClosure5(this, currentState),
                                onSuccess = PaymentStoreFactoryExecutorImplExecuteIntentClosure6(this, this@PaymentStoreFactory, currentState)
                            )
                        disposables.add(disposable)
                    }
                }
                is PaymentFeature.PaymentEvent.OpenUrlEvent -> {
                    // Opens the event's URL directly.
                    publishLabel(
                        PaymentFeature.PaymentEffect.OpenLinkSourceAEffect(
                            url = intent.url
                        )
                    )
                }
                is PaymentFeature.PaymentEvent.PaymentIdEvent -> {
                    // Opens a link to be built from a payment-type ReferralLink for the given
                    // payment id, passed as an already completed Single.
                    publishLabel(
                        PaymentFeature.PaymentEffect.OpenLinkSourceBEffect(
                            PrefetchSource.BackendSource(
                                Single.just(ReferralLink(
                                    null,
                                    ReferralLinkResourceType.PAYMENT,
                                    intent.paymentId,
                                    emptyMap()
                                ))
                            )
                        )
                    )
                }

                is PaymentFeature.PaymentEvent.ErrorTextEvent -> {
                    // Resets first so the option list reloads, then the error wraps the resulting
                    // PreparePaymentOptionsState, making it the state a later RetryEvent restores.
                    resetPayment()
                    publishMessage(Msg.ErrorReceived(IllegalStateException(intent.text)))
                }
            }
        }
    }

    /**
     * Pure mapping from message to next state; only Loading and ErrorReceived keep the state they
     * replace.
     */
    object ReducerImpl : Reducer<PaymentFeature.PaymentState, Msg> {
        /**
         * For example, LoadingChanged(false) gives PreparePaymentOptionsState(false), and
         * ErrorReceived in that state gives ErrorState holding it plus the error.
         */
        override fun PaymentFeature.PaymentState.reduce(msg: Msg): PaymentFeature.PaymentState =
            when (msg) {
                is Msg.LoadingChanged -> PaymentFeature.PaymentState.PreparePaymentOptionsState(msg.loading)
                is Msg.Loading -> PaymentFeature.PaymentState.LoadingState(this)
                is Msg.Timer -> PaymentFeature.PaymentState.PaymentAwaitRequiredState(msg.delay)
                is Msg.ErrorReceived -> PaymentFeature.PaymentState.ErrorState(this, msg.err)
                is Msg.OptionSelected -> {
                    // The pending state carries the amount and the option that processAction
                    // switches on.
                    PaymentFeature.PaymentState.PendingPaymentState(msg.amount, msg.paymentOption)
                }
                is Msg.StateRestored -> msg.previousState
                // PaymentCompleteState is a single object, so it carries no data from the message.
                Msg.Dismiss -> PaymentFeature.PaymentState.PaymentCompleteState
                is Msg.PaymentCreated -> {
                    // Argument order differs from the message's, with url coming before
                    // titleOption.
                    PaymentFeature.PaymentState.QrCodeState(msg.paymentId, msg.url, msg.titleOption, msg.expiresTime)
                }
            }
    }
}
