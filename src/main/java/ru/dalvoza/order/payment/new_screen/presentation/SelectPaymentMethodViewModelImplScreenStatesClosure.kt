/*
 * Turns each store state of the payment screen into the UI state that the screen renders. Initial,
 * Loading, OrderCreated and PaymentSuccess all show the loader, and ErrorState gets a retry
 * callback. Ready, and the three states that wrap one, build the full form: payment options
 * filtered by delivery type, promo codes, recipient, cart rows, delivery choice, summary and bonus
 * switch. Strings and prices are formatted through the view model's resource manager. Callbacks
 * are passed as closure objects bound to the view model, and some of them also to the ready state.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import kotlin.math.roundToInt
import kotlinx.collections.immutable.toImmutableList
import app.delivery2.DeliveryAddressWithDetails
import app.delivery2.DeliveryMethodsViewModel
import app.delivery2.DeliveryState2
import app.delivery2.DeliveryType2 as DeliveryType
import app.delivery2.PickupPointWithDeliveryDetails
import app.checkout.payment.PaymentMethodType
import ru.dalvoza.cart.bonus.SpendBonusesState
import ru.dalvoza.cart.promocodes.createPromoCodes
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.core.extension.formatThousands as formatNumber
import ru.dalvoza.design.MoneyFormatter as RecipientValueFormatter
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.domain.profile.toProfileInfo
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract
import ru.dalvoza.order.payment.new_screen.ui.RecipientState
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.cart.BaseItemState
import ru.pridano.design.compose.designsystem.summary.SummaryViewModel

internal class SelectPaymentMethodViewModelImplScreenStatesClosure(
    private val viewModel: SelectPaymentMethodViewModelImpl,
) : (PaymentScreenContract.State) -> PaymentState {

    /**
     * Each store state maps to exactly one screen state, and this when expression has no else
     * branch, so any new store state subtype has to be handled here before the code compiles.
     */
    override fun invoke(state: PaymentScreenContract.State): PaymentState {
        return when (state) {
            is PaymentScreenContract.State.Initial -> PaymentState.LoadingState
            is PaymentScreenContract.State.Loading -> PaymentState.LoadingState
            is PaymentScreenContract.State.ErrorState -> PaymentState.Error(
                error = state.error,
                onRetryClick = SelectPaymentMethodViewModelImplScreenStatesClosure1x1(viewModel)
            )
            is PaymentScreenContract.State.OrderCreated -> PaymentState.LoadingState

            is PaymentScreenContract.State.PaymentSuccess -> PaymentState.LoadingState

            is PaymentScreenContract.State.Ready,
            is PaymentScreenContract.State.CartReloadRequired,
            is PaymentScreenContract.State.PreparedOrderHasToBeChanged,
            is PaymentScreenContract.State.PromoCodeReloadRequired -> {
                // The three wrapper states set this flag, and it is passed on to
                // PaymentState.Ready; a plain Ready state leaves it false.
                val isRecipientChanged = state !is PaymentScreenContract.State.Ready
                // Each wrapper carries a nullable ready state; when it is null the elvis returns
                // early, so the screen keeps showing the loader instead of a half-built form.
                val readyState = when (state) {
                    is PaymentScreenContract.State.CartReloadRequired -> state.readyState
                    is PaymentScreenContract.State.PreparedOrderHasToBeChanged -> state.readyState
                    is PaymentScreenContract.State.PromoCodeReloadRequired -> state.readyState
                    is PaymentScreenContract.State.Ready -> state
                    else -> error("Unexpected state: $state")
                } ?: return PaymentState.LoadingState

                // With no option selected the pay button stays disabled, bonuses stay allowed, and
                // the bonus amount falls back to the cart's value.
                val isPaymentMethodSelected = readyState.selectedPaymentOption != null

                val deliveryMethodState = readyState.delivery

                // The last shop picked for pickup; its id decides below whether pickup options
                // count as immediate or ordinary pickup.
                val deliveryEvent = deliveryMethodState.lastSelectedShopEvent
                val deliveryShopId = deliveryEvent?.shopId

                val cart = readyState.cart

                // оставляем способы оплаты, подходящие выбранному типу доставки
                val paymentMethods = readyState.paymentOptions.filter { option ->
                    val deliveryType = when (deliveryMethodState.selectedDeliveryType) {
                        // Courier and post delivery both map to DELIVERY, so options for either
                        // type pass the same filter.
                        DeliveryType.CourierDelivery -> CartDeliveryType.DELIVERY
                        DeliveryType.PostDelivery -> CartDeliveryType.DELIVERY
                        is DeliveryType.HomeDelivery -> when {
                            // A retail pickup order wins over any shop choice. Otherwise a
                            // selected shop is looked up in the cart's pickup-now quantities
                            // first, then in ordinary pickup quantities, so a shop present in both
                            // maps yields PICKUP_NOW; with no shop selected at all the type is
                            // also PICKUP_NOW.
                            readyState.preparedOrder is OrderDelivery.PickupRetailOrder -> CartDeliveryType.PICKUP_RETAIL
                            deliveryShopId != null -> when {
                                cart.pickupNowQuantities.containsKey(deliveryShopId) -> CartDeliveryType.PICKUP_NOW
                                cart.pickupQuantities.containsKey(deliveryShopId) -> CartDeliveryType.PICKUP
                                else -> null
                            }
                            else -> CartDeliveryType.PICKUP_NOW
                        }
                    }
                    // When a selected shop is in neither quantity map the type is null, and then
                    // only options whose deliveryType is null are kept.
                    option.deliveryType == deliveryType
                }
                // The bonus amount is a string, taken from the selected option when there is one
                // and from the cart otherwise. For example "150" parses to 150.0 and counts as
                // bonuses, while "0" or text that does not parse counts as none.
                val remainingBonuses = readyState.selectedPaymentOption?.bonusDiscountAmount ?: cart.bonusDiscountAmount
                val bonusAmount = remainingBonuses.toDoubleOrNull()
                val hasBonuses = bonusAmount != null && bonusAmount > 0.0
                // Bonuses are offered while no option is chosen, or when the chosen option allows
                // them; spendBonuses also needs a positive amount.
                val canUseBonuses =
                    readyState.selectedPaymentOption?.canUseBonuses == true || !isPaymentMethodSelected
                val spendBonuses = hasBonuses && canUseBonuses

                // The headline amount is the chosen option's total, otherwise the cart total.
                val spent = viewModel.resourceManager.formatPrice(readyState.selectedPaymentOption?.total ?: readyState.cart.total)

                val canPay = isPaymentMethodSelected
                // toList runs the sequence to its end at once, so all widgets are rebuilt on every
                // state mapped here.
                val paymentWidgets =
                    sequence(SelectPaymentMethodViewModelImplScreenStatesClosure1x2(viewModel, readyState)).toList()

                // Only options that passed the delivery filter become rows. An unavailable option
                // stays listed but inactive and shows its error text; available ones show none. A
                // zero discount percent gives no badge; any other value is rounded first, so 12.6
                // becomes 13 in the minus-percent string.
                val paymentMethod = paymentMethods.map { paymentOption ->
                    PaymentMethodViewModel(
                        option = paymentOption,
                        active = paymentOption.available,
                        id = paymentOption.id,
                        title = paymentOption.name,
                        discount = paymentOption.discountPercent
                            .takeIf { it != 0.0 }
                            ?.let { discountPercent ->
                                viewModel.resourceManager.context.getString(
                                    R.string.minus_discount_percent,
                                    discountPercent.roundToInt().formatNumber()
                                )
                            },
                        subtitle = paymentOption.description,
                        error = paymentOption.errorText.takeIf { !paymentOption.available },
                        iconUrl = paymentOption.iconUrl,
                        selected = paymentOption.id == readyState.selectedPaymentOption?.id
                    )
                }

                val promotions = readyState.promotions

                // Only the codes of the promo codes already applied to the cart are passed on, as
                // plain strings.
                val articles = readyState.cart.promoCodes.map { it.code }

                // createPromoCodes cuts a collapsed list to three under its "more" button
                val isPromocodeExpanded = readyState.isPromotionsCollapsed

                // These two callbacks fill the apply slot and the expand slot of the promo code
                // block.
                val showDetails = SelectPaymentMethodViewModelImplScreenStatesClosure1x4(viewModel)
                val showRemaining = SelectPaymentMethodViewModelImplScreenStatesClosure1x5(viewModel)

                val promocodes = createPromoCodes(
                    personalPromotions = promotions,
                    appliedPromoCodes = articles,
                    isExpanded = isPromocodeExpanded,
                    promoCodesRemainingButtonTittle = SelectPaymentMethodViewModelImplScreenStatesClosure1x6(viewModel),
                    onInfoPromoCodeClick = SelectPaymentMethodViewModelImplScreenStatesClosure1x7(viewModel),
                    onPromoCodeSwitchChecked = SelectPaymentMethodViewModelImplScreenStatesClosure1x8(viewModel),
                    onApplyPromoCodeClick = showDetails,
                    onExpandClick = showRemaining
                )

                val isGuestRecipient = readyState.isGuestRecipientSelect

                // The signed-in user counts as a recipient only with a non-empty first name and a
                // non-empty phone; a null phone counts as empty.
                val recipientUser = readyState.user
                    ?.takeIf { it.firstName.isNotEmpty() && it.phone.orEmpty().isNotEmpty() }

                val isShowRecipientError = readyState.isRecipientErrorVisible

                val onGuestStatusChanged = SelectPaymentMethodViewModelImplScreenStatesClosure1x10(viewModel)
                val userRecipient = recipientUser?.toProfileInfo()
                val guestRecipient = readyState.guest?.toProfileInfo()
                // Editing is offered when there is no usable user, or when the guest option is
                // selected but no guest has been entered yet.
                val canEdit = recipientUser == null || (readyState.guest == null && isGuestRecipient)

                val recipient = RecipientState(
                    user = userRecipient,
                    guest = guestRecipient,
                    isGuestSelect = isGuestRecipient,
                    isError = isShowRecipientError,
                    viewFormatter = RecipientValueFormatter(),
                    onGuestStatusClicked = onGuestStatusChanged,
                    onGuestClick = SelectPaymentMethodViewModelImplCreateRecipientClosure(viewModel),
                    onUserClick = SelectPaymentMethodViewModelImplCreateRecipientClosure2(viewModel),
                    onButtonActionClick = if (isGuestRecipient) {
                        // The action callback depends on the guest flag, while the button label
                        // below depends on whether a usable user exists, so the two are chosen
                        // independently.
                        SelectPaymentMethodViewModelImplCreateRecipientClosure3(viewModel)
                    } else {
                        SelectPaymentMethodViewModelImplCreateRecipientClosure4(viewModel)
                    },
                    buttonActionName = if (recipientUser == null) {
                        viewModel.resourceManager.getString2(R.string.recipient_edit_user_button)
                    } else {
                        viewModel.resourceManager.getString2(R.string.recipient_edit_guest_button)
                    },
                    isButtonActionVisible = canEdit
                )

                val cartItems = cart.products.map { cartProduct ->
                    val product = cartProduct.product
                    // Only the first image is used, sized to the resource manager's product image
                    // width; a product without images gets a null URL.
                    val image = product.images.firstOrNull()
                    val imageUrl = image?.urlForWidth(viewModel.resourceManager.productImageSize)
                    // A null discount, or one whose toInt value is zero or below, gives no badge
                    // text.
                    val style = product.discount?.let { discount ->
                        val discountValue = discount.toInt()
                        viewModel.resourceManager.context.getString(
                            R.string.minus_discount_percent,
                            discountValue.formatNumber()
                        ).takeIf { discountValue > 0 }
                    }
                    val oldPrice = product.oldPrice
                    val oldPriceText = viewModel.resourceManager.formatPriceText(oldPrice)
                    val price = product.price
                    // The old price is struck through only when it is strictly greater, e.g. 1000
                    // against 800; an equal or lower old price shows nothing.
                    val strokePrice = when {
                        oldPrice > price -> oldPriceText
                        else -> null
                    }
                    val priceNew = viewModel.resourceManager.formatPriceText(price)
                    // A price label becomes a discount-for-code line; a missing discount price is
                    // formatted as 0.0.
                    val promocode = cartProduct.priceInfo?.label?.let { promocode ->
                        viewModel.resourceManager.context.getString(
                            R.string.common_discount_to_code,
                            viewModel.resourceManager.priceFormatter.formatPrice(cartProduct.priceInfo?.discountPrice ?: 0.0),
                            promocode
                        )
                    }
                    val sizeQuantity = cartProduct.sizeQuantity
                    // Cart rows are built with a no-op click lambda as the last argument, so
                    // tapping a row here does nothing.
                    BaseItemState(
                        null,
                        product.name,
                        imageUrl,
                        priceNew,
                        sizeQuantity.quantity,
                        sizeQuantity.size,
                        strokePrice,
                        promocode,
                        style,
                        {}
                    )
                }.toImmutableList()

                // Retail pickup orders get their own text for the product parameters link.
                val orderParamsClickText = when {
                    readyState.preparedOrder is OrderDelivery.PickupRetailOrder -> viewModel.resourceManager.getString2(R.string.order_products_params_click_text_retail)
                    else -> viewModel.resourceManager.getString2(R.string.order_products_params_click_text_customer)
                }

                // The current delivery type and the last pickup type are both handed to the screen
                // unchanged, next to the delivery view built below.
                val deliveryType = deliveryMethodState.selectedDeliveryType
                val pickupDeliveryType = deliveryMethodState.lastPickupDeliveryType

                // The delivery block is null when the view model's prepared order is a retail
                // pickup order. Otherwise the selected delivery type picks the pickup-from-shop,
                // pickup-point or courier address view.
                val delivery = if (viewModel.preparedOrder is OrderDelivery.PickupRetailOrder) null else {
                    val availableDeliveryTypes = cart.availableDeliveryTypes
                    DeliveryMethodsViewModel(
                        error = deliveryMethodState.deliveryError,
                        selectedDeliveryType = when (deliveryType) {
                            is DeliveryType.HomeDelivery -> {
                                val selectedShopEvent = deliveryMethodState.lastSelectedShopEvent
                                val selectedShopId = selectedShopEvent?.shopId
                                // The shop is looked up by id among the ready state's pickup
                                // shops; an unknown id or no selection leaves it null.
                                val currentShop = readyState.pickupShops.firstOrNull { shop ->
                                    shop.id == selectedShopId
                                }
                                // Both pickup variants report pickup-point availability by whether
                                // DELIVERY is among the cart's available types, which is the same
                                // check courier delivery uses.
                                DeliveryState2.Pickup(
                                    isPickupAvailable = cart.hasPickupDelivery(),
                                    isPickupPointAvailable = CartDeliveryType.DELIVERY in availableDeliveryTypes,
                                    pickupType = DeliveryState2.Pickup.PickupType.PickupFromShop(
                                        shop = currentShop,
                                        shopDeliveryDate = selectedShopEvent?.shopDeliveryDate,
                                    )
                                )
                            }
                            is DeliveryType.PostDelivery -> DeliveryState2.Pickup(
                                isPickupAvailable = cart.hasPickupDelivery(),
                                isPickupPointAvailable = CartDeliveryType.DELIVERY in availableDeliveryTypes,
                                pickupType = DeliveryState2.Pickup.PickupType.PickupFromPickupPoint(
                                    pickupPoint = deliveryMethodState.lastSelectedPickupPointEvent
                                        ?.let { event ->
                                            PickupPointWithDeliveryDetails(
                                                pickupPoint = event.pickupPoint,
                                                deliveryDetails = event.deliveryDetails,
                                            )
                                        }
                                )
                            )
                            is DeliveryType.CourierDelivery -> DeliveryState2.Delivery(
                                isDeliveryAvailable = CartDeliveryType.DELIVERY in availableDeliveryTypes,
                                address = deliveryMethodState.lastSelectedAddressEvent?.let { event ->
                                    DeliveryAddressWithDetails(
                                        address = event.address,
                                        details = event.deliveryDetails
                                    )
                                }
                            )
                        }
                    )
                }

                val selectedPaymentOption = readyState.selectedPaymentOption
                val paymentDiscountAmount = selectedPaymentOption?.optionDiscountAmount

                // The summary total falls back to the cart total before discounts, whereas the
                // headline amount above falls back to cart.total.
                val selectedOptionPrice = selectedPaymentOption?.total ?: cart.totalBeforeDiscount

                val paymentType = selectedPaymentOption?.paymentType
                // isSberApp holds only for a cardless type with the SDK action. The title then
                // uses the pay string, other cardless options get the checkout string, and
                // everything else gets the pay string.
                val isSberApp = paymentType?.type == PaymentMethodType.CardlessPaymentType && paymentType.action == PaymentAction.SDK

                val spentTitle = when {
                    isSberApp ->
                        viewModel.resourceManager.getString2(R.string.select_payment_method_new_pay)
                    paymentType?.type == PaymentMethodType.CardlessPaymentType ->
                        viewModel.resourceManager.getString2(R.string.select_payment_method_new_checkout)
                    else ->
                        viewModel.resourceManager.getString2(R.string.select_payment_method_new_pay)
                }

                val context = viewModel.resourceManager.context
                val itemsDiscountAmount = cart.itemsDiscountAmount
                val promoDiscountAmount = cart.promoDiscountAmount

                // Each discount line is empty only when the amount is exactly 0.0; any other
                // value, e.g. 250.0, becomes a minus-prefixed price.
                val itemsDiscountText = when (itemsDiscountAmount) {
                    0.0 -> ""
                    else -> context.getString(
                        R.string.common_minus_value,
                        viewModel.resourceManager.formatPriceText(itemsDiscountAmount)
                    )
                }
                // A null payment discount, as when no option is chosen, also yields an empty line.
                val paymentDiscountText = paymentDiscountAmount?.let { amount ->
                    when (val value = amount) {
                        0.0 -> ""
                        else -> context.getString(
                            R.string.common_minus_value,
                            viewModel.resourceManager.formatPriceText(value)
                        )
                    }
                } ?: ""
                val promoDiscountText = when (promoDiscountAmount) {
                    0.0 -> ""
                    else -> context.getString(
                        R.string.common_minus_value,
                        viewModel.resourceManager.formatPriceText(promoDiscountAmount)
                    )
                }

                val isBonusesApplied = cart.useBonuses
                // The bonus line appears only when the cart already uses bonuses and the bonus
                // string parses to a positive number.
                val bonusCount = when {
                    isBonusesApplied -> {
                        val bonusValue = remainingBonuses.toDoubleOrNull()
                        if (bonusValue != null && bonusValue > 0.0) {
                            context.getString(
                                R.string.common_minus_value,
                                viewModel.resourceManager.formatPriceText(bonusValue)
                            )
                        } else {
                            ""
                        }
                    }
                    else -> ""
                }

                // The item count sums row quantities, so rows of 2 and 1 give 3.
                val summary = SummaryViewModel(
                    cart.products.sumOf { it.sizeQuantity.quantity },
                    viewModel.resourceManager.formatPriceText(cart.total),
                    itemsDiscountText,
                    paymentDiscountText,
                    promoDiscountText,
                    viewModel.resourceManager.formatPriceText(selectedOptionPrice),
                    spentTitle,
                    bonusCount,
                    isSberApp,
                    true,
                )

                val payClick = SelectPaymentMethodViewModelImplScreenStatesClosure1x16(viewModel)
                val isPaymentCloseErrorVisible = readyState.isSelectPaymentErrorVisible
                val onErrorClose = SelectPaymentMethodViewModelImplScreenStatesClosure1x17(viewModel)
                val employeeNumber = readyState.assistant?.displayName
                val isShowPersonalPromotionBlock = readyState.preparedOrder !is OrderDelivery.PickupRetailOrder

                // The switch is enabled whenever bonuses can be spent, but it shows as checked
                // only if the cart also uses them; the amount falls back to 0.0 when the string
                // does not parse.
                val spendBonusesState = SpendBonusesState(
                    amount = viewModel.resourceManager.priceFormatter.formatPrice(bonusAmount ?: 0.0),
                    isChecked = isBonusesApplied && spendBonuses,
                    onCheckedChange = SelectPaymentMethodViewModelImplScreenStatesClosure1x18(viewModel),
                    enabled = spendBonuses
                )

                // The arguments are positional, so their order must match the PaymentState.Ready
                // constructor. Several callbacks also capture readyState and are tied to this
                // snapshot of it.
                PaymentState.Ready(
                    spent,
                    paymentWidgets,
                    paymentMethod,
                    promocodes,
                    recipient,
                    canPay,
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x11(viewModel),
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x12(viewModel),
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x13(viewModel),
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x14(viewModel),
                    isRecipientChanged,
                    cartItems,
                    orderParamsClickText,
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x19(readyState, viewModel),
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x20(readyState, viewModel),
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x21(readyState, viewModel),
                    SelectPaymentMethodViewModelImplScreenStatesClosure1x22(viewModel),
                    deliveryType,
                    pickupDeliveryType,
                    delivery,
                    summary,
                    payClick,
                    isPaymentCloseErrorVisible,
                    onErrorClose,
                    employeeNumber,
                    isShowPersonalPromotionBlock,
                    spendBonusesState,
                )
            }
        }
    }

}
