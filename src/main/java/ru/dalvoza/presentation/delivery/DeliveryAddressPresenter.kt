/*
 * Drives the delivery-address screen. On first attach it resets the view, logs a screen view and
 * fills in the detail fields. It then either checks the initial address or opens address
 * selection. Choosing an address records a checkout outcome: for a cart request this happens after
 * an async delivery lookup, run on the io scheduler and handled on the ui scheduler, and for a
 * dismissed request it happens at once. onSaveAddress needs both the address and that outcome, and
 * hands them back to the view together with the four detail strings.
 */
package ru.dalvoza.presentation.delivery

import app.analytics.events.ScreenView
import app.model.address.Address as AddressDetails
import delivery2.DeliveryAddress as DeliveryAddressRequest
import delivery2.DeliverySlot
import ru.dalvoza.CheckoutResult
import ru.dalvoza.CheckoutResult.CheckoutOutcome
import ru.dalvoza.CheckoutResult.CheckoutResultCart
import ru.dalvoza.CheckoutResult.CheckoutResultDismissed
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.cart.CartAddressUseCase
import ru.dalvoza.domain.cart.NotEnoughItemForCartException
import ru.dalvoza.domain.delivery.DeliveryImpossibleException
import ru.dalvoza.domain.order.Address
import ru.dalvoza.presentation.base.moxy.BasePresenter
import ru.dalvoza.presentation.model.toAddressView
import ru.dalvoza.presentation.model.DeliveryAddressView as OrderDeliveryAddress
import ru.pridano.customer.R

/**
 * openChooseWhenEmpty is consulted only when the strategy supplies no initial address.
 */
class DeliveryAddressPresenter(
    val rxSchedulers: RxSchedulers,
    val getCartDeliveryDetails: CartAddressUseCase,
    val request: CheckoutResult,
    val openChooseWhenEmpty: Boolean,
    val strategy: DeliveryStrategy,
    val analytics: EventTracker,
    val resourceManager: ContextHolder,
) : BasePresenter<DeliveryAddressView>() {

    /**
     * Stays null until a cart lookup succeeds or a dismissed request is accepted, and
     * onSaveAddress does nothing while it is null.
     */
    var checkoutOutcome: CheckoutOutcome? = null
    /**
     * Each cart lookup takes the next number, and any callback whose number is no longer current
     * returns early. For example, if address A takes 1 and address B takes 2, A's late result sees
     * 1 != 2 and is dropped.
     */
    private var lookupGeneration = 0
    /**
     * Read once from the strategy when the presenter is constructed.
     */
    val initialAddress: DeliveryAddressRequest? = strategy.initialAddress
    var address: Address? = initialAddress?.address

    fun navigateToChooseAddress() {
        // The when is an expression over a sealed class, so it must cover every strategy subclass.
        // Only DeliveryAddressDismissedSource maps to Skip without the current address.
        val mode = when (strategy) {
            is DeliveryStrategy.AddressSelectionMode.Choose -> AddressChooseMode.ChooseMode.Choose(address)
            is DeliveryStrategy.AddressSelectionMode.DeliveryAddressDismissedSource -> AddressChooseMode.ChooseMode.Skip
            is DeliveryStrategy.EnterManually -> AddressChooseMode.EnterManually(address)
            is DeliveryStrategy.Clarify -> AddressChooseMode.EnterManually(address)
        }
        viewState.navigateToChooseAddress(mode)
    }

    fun onAddressChosen(address: Address) {
        // Stored before the lookup starts, so the address is already current while its result is
        // pending.
        this.address = address
        when (val req = request) {
            is CheckoutResultCart -> {
                val generation = ++lookupGeneration
                // viewState.close() runs when the subscription starts, and clearErrors runs before
                // the success callback.
                val disposable = getCartDeliveryDetails
                    .execute(
                        CartAddressUseCase.CartAddressParams(
                            address.name,
                            req.products,
                        )
                    )
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .doOnSubscribe { viewState.close() }
                    .doOnSuccess { viewState.clearErrors() }
                    .subscribe(
                        { deliverySlot: DeliverySlot ->
                            if (generation != lookupGeneration) return@subscribe
                            // The delivery slot from the lookup becomes the outcome that
                            // onSaveAddress passes on.
                            checkoutOutcome = CheckoutResultCart.CheckoutResultDelivery(deliverySlot)
                            viewState.showAddressDetails(address.toAddressView())
                            viewState.setSaveEnabled(true)
                            viewState.showFieldError(null)
                            viewState.showDetailsFields(true)
                        },
                        { e ->
                            if (generation != lookupGeneration) return@subscribe
                            // An undeliverable address stays on screen with its message, but
                            // saving is disabled and the details are hidden.
                            if (e is DeliveryImpossibleException) {
                                viewState.setSaveEnabled(false)
                                viewState.showAddressDetails(address.toAddressView())
                                viewState.showFieldError(resourceManager.context.getString(R.string.delivery_address_error_incorrect_address))
                                viewState.showDetailsFields(false)
                                viewState.clearErrors()
                            } else if (e is NotEnoughItemForCartException) {
                                viewState.setSaveEnabled(false)
                                viewState.showFieldError(resourceManager.context.getString(R.string.delivery_address_error_not_enough_cart_items))
                                viewState.showDetailsFields(false)
                                viewState.clearErrors()
                            } else {
                                // Any other failure goes to the generic error display and leaves
                                // the save and field state unchanged.
                                viewState.showError(e)
                            }
                        }
                    )
                // Released together with the presenter's other subscriptions
                disposables.add(disposable)
            }
            is CheckoutResultDismissed -> {
                // A dismissed request needs no lookup, so the outcome is set and saving is enabled
                // at once.
                checkoutOutcome = CheckoutResultDismissed.CheckoutResultDismissedMarker()
                viewState.showAddressDetails(address.toAddressView())
                viewState.setSaveEnabled(true)
                viewState.showFieldError(null)
            }
        }
        // Runs as soon as the request is started, before the subscription callbacks arrive, so the
        // later showDetailsFields calls override it.
        viewState.showDetailsFields(this.address != null)
    }

    /**
     * The resets come before the branch below, so a synchronous navigation or lookup update is not
     * overwritten.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showAddressDetails(null)
        viewState.setSaveEnabled(false)
        viewState.showFieldError(null)
        analytics.track(
            ScreenView.Factory.fromScreen(AnalyticsScreen.PICK_AN_ADDRESS, null)
        )
        // Prefills the fields from the initial address details, or from empty values when there
        // are none.
        viewState.showAddress(loadedFlat, loadedEntrance, loadedFloor, loadedComment)
        viewState.showDetailsFields(address != null)

        if (initialAddress == null) {
            if (openChooseWhenEmpty) {
                navigateToChooseAddress()
            }
        } else {
            // The initial address goes through the same check as an address the user picks.
            onAddressChosen(initialAddress.address)
        }
    }

    /**
     * Saves the chosen address with the entered details: the screen hands them back as the order's
     * address (the save button's work: ThrottledSubmitClickListener, ThrottledSaveClickListener);
     * nothing happens before an address has been checked.
     */
    fun onSaveAddress() {
        // Both guards return silently. In the cart flow the outcome exists only after a successful
        // lookup.
        val address = address ?: return
        val outcome = checkoutOutcome ?: return
        // The details are converted to strings in the order flat, entrance, floor, comment.
        viewState.showOrder(
            outcome,
            OrderDeliveryAddress(
                address,
                AddressDetails(loadedFlat.toString(), loadedEntrance.toString(), loadedFloor.toString(), loadedComment.toString())
            )
        )
    }

    // initial address details
    var loadedFlat: CharSequence = initialAddress?.details?.flat.orEmpty()
    /**
     * These initializers run after initialAddress is assigned, because properties initialize in
     * declaration order. orEmpty covers both a missing address and missing details.
     */
    var loadedEntrance: CharSequence = initialAddress?.details?.entrance.orEmpty()
    var loadedFloor: CharSequence = initialAddress?.details?.floor.orEmpty()
    var loadedComment: CharSequence = initialAddress?.details?.comment.orEmpty()
}
