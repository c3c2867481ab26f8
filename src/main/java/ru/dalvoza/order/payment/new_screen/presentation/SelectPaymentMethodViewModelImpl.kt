/*
 * Adapts an MVIKotlin payment-screen store to the screen's view model. User actions become store
 * intents. The store's labels and a local subject of one-off events merge into one output stream,
 * delivered on the UI scheduler. Store state is mapped to screen state through a closure that
 * holds this view model. The store is kept in the component's instance keeper, and its state is
 * registered with the state keeper under a fixed key, using a serializer that writes nothing.
 * Continuing first validates the Ready state and reports each missing piece to the store, then may
 * run a SOFTPOS registration check before sending Refresh.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import app.checkout.ClearCheckData
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.delivery2.DeliveryType2
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import pickup.PickupSelection.PickHere
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.order.assist.UserInfo2 as ShortEmployee
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract as SelectPaymentMethodStore
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.Intent as Action
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.Label as Effect
import ru.dalvoza.order.payment.new_screen.domain.SelectPaymentMethodStoreFactory
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModel.Output
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.presentation.model.toDomainCart
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable
import app.delivery2.DeliveryMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import ru.pridano.customer.R
import mvi.asValue

/**
 * Assisted injection: each screen gets its component context and prepared order from
 * Factory.create, and every other dependency comes from the graph.
 */
internal class SelectPaymentMethodViewModelImpl @AssistedInject constructor(
    internal val storeFactory: SelectPaymentMethodStoreFactory.Factory,
    internal val resourceManager: PaymentScreenView,
    private val schedulers: RxSchedulers,
    private val notifyCheckChanged: ClearCheckData,
    private val isSoftposRegistrationRequired: IsSoftposRegistrationRequired,
    @Assisted componentContext: ComponentContext,
    @Assisted internal val preparedOrder: OrderDelivery,
) : SelectPaymentMethodViewModel {

    /**
     * Stored so that onDestroy can unregister the key from the same state keeper that init
     * registered it with.
     */
    internal val componentContext: ComponentContext = componentContext

    /**
     * Set to true only by onContinue, and nothing in this class sets it back to false, so once it
     * is set the SOFTPOS registration query is skipped.
     */
    private var isRegistrationChecked = false

    /**
     * getStore returns the store already held by this instance keeper or builds one through the
     * closure, so a component recreated with the same instance keeper keeps its store and state.
     */
    internal val store: SelectPaymentMethodStore =
        componentContext.instanceKeeper.getStore(SelectPaymentMethodViewModelImplStoreClosure(this))
    /**
     * Collects the subscription that each onContinueClick call starts for its continue decision.
     */
    private val disposables = CompositeDisposable()

    /**
     * Marks registration as settled before rerunning validation, so a SOFTPOS option now continues
     * without calling isSoftposRegistrationRequired.
     */
    override fun onContinue() {
        isRegistrationChecked = true
        onContinueClick()
    }

    init {
        // This runs in init after store is assigned above, so the supplier reads the live store;
        // UnsavedState saves none of it, and onDestroy removes the same key.
        componentContext.stateKeeper.register(key = STATE_KEY, strategy = UnsavedState) { store.state }
    }

    /**
     * One-off outputs raised by this class and its closures. A PublishSubject only reaches
     * subscribers present when onNext runs, so anything sent before labels is subscribed is lost.
     */
    internal val events = PublishSubject.create<Output>()

    /**
     * Each store label becomes an output and is merged with events, then moved onto the UI
     * scheduler, so subscribers receive every output there.
     */
    override val labels: Observable<Output> =
        store
            .toObservable()
            .flatMapMaybe { label ->
                val output = when (label) {
                    is Effect.OrderCompleted -> Output.ShowOrder(label.order)
                    is Effect.StartPayment -> Output.ShowPaymentInfo(label.paymentInfo)
                }
                // Each label maps to exactly one output, so the Maybe always emits.
                Maybe.fromCallable { output }
            }
            .mergeWith(events)
            .observeOn(schedulers.ui())

    override fun dismiss() {
        // Passes the SharedInstanceHolder object to notifyCheckChanged and leaves the store
        // untouched.
        notifyCheckChanged(
            SharedInstanceHolder
        )
    }

    /**
     * Each store state is mapped to screen state by a closure holding this view model, which its
     * item callbacks use to reach store and events.
     */
    override val state = store
        .asValue()
        .map(SelectPaymentMethodViewModelImplScreenStatesClosure(this))

    override fun confirmPayment() {
        // Emits GoToChangeAddress with the prepared order's products and a null address; the store
        // is not informed.
        events.onNext(
            Output.GoToChangeAddress(
                cartProducts = preparedOrder.cart.products,
                address = null
            )
        )
    }

    override fun onAssistSelected(assist: ShortEmployee) {
        store.accept(
            intent = Action.AssistantSelected(assistant = assist)
        )
    }

    override fun onPaymentMethodSelected(payment: PickHere) {
        // The pickup selection goes to the store as PickupPointSelected, and no output is emitted.
        store.accept(intent = Action.PickupPointSelected(result = payment))
    }

    fun onPaymentMethodSelected(paymentMethod: PaymentMethodViewModel) {
        // Overload for a list item: only its option reaches the store.
        store.accept(Action.PaymentOptionSelected(paymentMethod.option))
    }

    fun onOfferLinkClick() {
        events.onNext(Output.OpenTerms)
    }

    /** The cart's discounts (the discount-details sheet). */
    fun onDiscountDetails() {
        val cart = preparedOrder.cart
        // Only lines whose price info carries a label become entries, and a missing discount price
        // counts as 0.0. For example, three lines where one is labelled with discountPrice null
        // yield one entry with 0.0.
        val discounts = cart.products.mapNotNull { line ->
            line.priceInfo?.label?.let { code ->
                DiscountDetails(line.product.name, line.sizeQuantity.quantity, code, line.priceInfo.discountPrice ?: 0.0)
            }
        }
        // The total is the cart's item discount plus its promo discount, for example 150.0 + 50.0
        // = 200.0, not a sum of the listed entries.
        events.onNext(Output.ShowDiscounts(discounts, cart.itemsDiscountAmount + cart.promoDiscountAmount))
    }

    /** The consultant: the scanner of an employee's code. */
    fun onAddConsultant() {
        // Emits the Confirm output only; the store gets no intent.
        events.onNext(Output.Confirm)
    }

    fun onApplyPromocodeClick() {
        // Emits ChooseDelivery carrying the prepared order's cart and delivery type; the store
        // gets no intent.
        events.onNext(Output.ChooseDelivery(preparedOrder.cart, preparedOrder.deliveryType))
    }

    fun onExpandClick() {
        store.accept(Action.TogglePromotions)
    }

    override fun onShopSelected(shop: Shop) {
        store.accept(intent = Action.ShopSelected(shop = shop))
    }

    /**
     * A null slot is passed on as the intent's location unchanged.
     */
    override fun onPriceChanged(address: DeliveryAddress, delivery: DeliverySlot?) {
        store.accept(intent = Action.CourierAddressSelected(address = address, location = delivery))
    }

    override fun onOrderDetailsSelected(paymentState: PaymentState) {
        store.accept(
            intent = Action.PaymentResultReceived(
                result = paymentState
            )
        )
    }

    override fun retry() {
        // Only emits Dismiss; the Retry intent reaches the store through ScreenStatesClosure1x1
        // instead.
        events.onNext(Output.Dismiss)
    }

    override fun onItemSelected(cart: CartState) {
        // The presentation cart is converted to the domain cart before it reaches the store.
        store.accept(
            intent = Action.CartChanged(
                cart = cart.toDomainCart()
            )
        )
    }

    /**
     * Every check runs in one pass and sends its own intent, so several problems can be reported
     * at once before the combined result decides whether to go on.
     */
    fun onContinueClick() {
        // 1) банальная валидация
        val state = store.state
        // Any state other than Ready only asks the store to refresh, and nothing else is validated
        // yet.
        if (state !is SelectPaymentMethodStore.State.Ready) {
            store.accept(Action.Refresh)
            return
        }

        // A missing option sends ScreenClosed without returning, so the recipient and delivery
        // checks still run and report.
        if (state.selectedPaymentOption == null) {
            store.accept(Action.ScreenClosed)
        }

        // In guest mode the guest is taken as is. Otherwise the user counts only with a non-empty
        // first name and phone: a user with a phone but firstName "" gives null.
        val recipient: User? =
            if (state.isGuestRecipientSelect) {
                state.guest
            } else {
                state.user.takeIf {
                    (it?.firstName?.length ?: 0) > 0 && (it?.phone?.length ?: 0) > 0
                }
            }

        val isRecipientSelected = recipient != null
        // No recipient sends ScreenOpened, and checking continues.
        if (recipient == null) {
            store.accept(Action.ScreenOpened)
        }

        val deliveryMethodState = state.delivery

        // Stays null for any delivery type that the when below does not list.
        var error: String?  = null

        // Each delivery type needs its own last selection: an address for courier delivery, a pickup
        // point for post delivery, a shop for shop pickup.
        when (deliveryMethodState.selectedDeliveryType) {
            // The first two branches match by equality, while HomeDelivery is matched with is, so
            // every instance of it takes the shop branch.
            DeliveryType2.CourierDelivery -> {
                // The message is fetched before the check, even when the selection exists and it
                // goes unused.
                val errorMessage = resourceManager.getString2(R.string.select_payment_method_new_delivery_address_error)
                error = if (deliveryMethodState.lastSelectedAddressEvent == null) {
                    errorMessage
                } else null
            }
            DeliveryType2.PostDelivery -> {
                val errorMessage = resourceManager.getString2(R.string.select_payment_method_new_pickup_point_error)
                error = if (deliveryMethodState.lastSelectedPickupPointEvent == null) {
                    errorMessage
                } else null
            }
            is DeliveryType2.HomeDelivery -> {
                val errorMessage = resourceManager.getString2(R.string.select_payment_method_new_shop_error)
                error = if (deliveryMethodState.lastSelectedShopEvent == null) {
                    errorMessage
                } else null
            }
        }

        // Only a delivery problem reaches the store as AdditionalInfoChanged carrying its text.
        if (error != null) {
            store.accept(Action.AdditionalInfoChanged(error))
        }

        // All three must pass. For example, with an option and a recipient but no shop chosen for
        // HomeDelivery, this is false and the method returns.
        val isAllValid = isRecipientSelected && (state.selectedPaymentOption != null && error == null)

        if (!isAllValid) return

        // 2) проверка регистрации SOFTPOS (если есть)
        val currentPaymentOption = state.selectedPaymentOption ?: return

        // Only a SOFTPOS option may need the registration query; any other action continues at
        // once.
        val canContinue: Single<Boolean> = if (currentPaymentOption.paymentType.action == PaymentAction.SOFTPOS) {
            // Already settled through onContinue, so no query is made.
            if (isRegistrationChecked) {
                Single.just(true)
            } else {
                // When registration is required, Back is pushed from inside map before the switch
                // to the UI scheduler; labels still delivers it on the UI scheduler, and false
                // stops the flow.
                isSoftposRegistrationRequired()
                    .map { required ->
                        if (required) {
                            events.onNext(Output.Back)
                            false
                        } else true
                    }
            }
        } else {
            Single.just(true)
        }

        // The decision is observed on the UI scheduler, and true sends Refresh, the same intent
        // used for a state that is not Ready. An error sends nothing.
        val consumer = canContinue
            .observeOn(schedulers.ui())
            .subscribe({ canContinue ->
                if (canContinue) {
                    store.accept(Action.Refresh)
                }
            }, {
                // When the registration check fails the order is not confirmed.
            })

        // Kept in the composite alongside any earlier continue subscriptions.
        disposables.add(consumer)
    }

    override fun onDestroy() {
        // Removes the supplier registered in init, so the state keeper no longer reads this store
        // when saving.
        componentContext.stateKeeper.unregister(key = STATE_KEY)
    }

    @AssistedFactory
    interface Factory {
        fun create(
            componentContext: ComponentContext,
            preparedOrder: OrderDelivery
        ): SelectPaymentMethodViewModelImpl
    }

    companion object {
        /**
         * The same key is used by register in init and unregister in onDestroy.
         */
        private const val STATE_KEY = "select_payment_method_state"

        /**
         * Only the post and shop pickup types are listed (PaymentScreenContract.DELIVERY_METHODS_TO_REMEMBER).
         */
        val deliveryTypes: List<Class<out DeliveryType2>> = listOf(
            DeliveryType2.PostDelivery::class.java,
            DeliveryType2.HomeDelivery::class.java,
        )
    }
}

/** The store's State is not serializable: nothing of it outlives the process, and the screen starts again from its order. */
internal object UnsavedState : KSerializer<Any> {
    /**
     * Declares no elements, so every structure written or read is empty.
     */
    override val descriptor = buildClassSerialDescriptor("select_payment_method_state")

    /**
     * Ignores value and writes an empty structure, whatever the store state is.
     */
    override fun serialize(encoder: Encoder, value: Any) = encoder.encodeStructure(descriptor) {}

    /**
     * Reads and discards elements until DECODE_DONE and returns Unit, so no store state is
     * restored from saved data.
     */
    override fun deserialize(decoder: Decoder): Any =
        decoder.decodeStructure(descriptor) { while (decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) Unit }
}
