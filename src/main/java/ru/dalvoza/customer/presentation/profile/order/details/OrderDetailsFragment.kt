/*
 * Shows the details screen for a single order or a single sale. onViewCreated builds the adapters
 * and reads the arguments into the presenter, then starts it. The presenter then calls back into
 * the view methods here (showOrder, showSales, showShop, showWarning and the others), which toggle
 * groups in the bound layout and fill four RecyclerView adapters. All four adapters share one
 * CartProductDelegate, so cart-state changes are pushed to every list at once. Navigation goes
 * through routers obtained by dependency(), and answers from confirmation dialogs come back
 * through onActivityResult by request code.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import codescanner.CodeScannerRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import databinding.FragmentOrderDetailsBinding
import app.ui.decoration.DividerItemDecoration as ProductDividerDecoration
import order.model.OrderDelivery as Delivery
import app.geo.DistanceFormatter
import features.Features as FeatureFlags
import app.address.formatAddress
import kotlin.jvm.internal.Ref
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import geo.GeoPoint
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.ShowNamedCommand
import app.navigation.TaggedFragmentScreen
import app.navigation.fragmentScreen
import org.threeten.bp.format.DateTimeFormatter
import pickuppoint.PickupPoint as PickupPointDetails
import pickuppoint.PickupPointItem
import ru.dalvoza.customer.presentation.profile.order.formatStorageDate
import app.reclamation2.DraftReclamationView as DraftReclamation
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.OrderRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.ShopsRouter
import ru.dalvoza.cart.CartItem
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.customer.presentation.profile.order.details.confirm.ui.ConfirmDeliveryFragment
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.SelectReasonFragment
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator as Notice
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.PaymentState
import ru.dalvoza.domain.order.delivery.DeliveryAction
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.PresenterFragment as MvpFragment
import ru.dalvoza.presentation.base.StringResource
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dependency
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.presentation.model.getStateStringRes
import ru.dalvoza.presentation.model.SalesView as SaleModel
import ru.pridano.customer.R
import app.sellerinfo.SellerInfoPopup
import separator.SeparatorDelegate
import app.theme.CenteredDrawableSpan as CenteredImageSpan
import utils.fastLazy
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * The layout resource is handed to the base class constructor, and views binds to it through the
 * viewBinding delegate, so views may be read only while the fragment's view exists.
 */
class OrderDetailsFragment :
    MvpFragment<OrderDetailsPresenter>(R.layout.fragment_order_details), OrderDetailsView2 {

    val productRouter: ProductRouter by dependency()

    val codeScannerRouter: CodeScannerRouter by dependency()

    val shopsRouter: ShopsRouter by dependency()

    val commonRouter: CommonRouter by dependency()

    /**
     * Every view method below reads and writes widgets through this binding rather than
     * findViewById, except the retry button in onViewCreated.
     */
    val views: FragmentOrderDetailsBinding by viewBinding(
        OrderDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure()
    )

    /**
     * One formatter serves the prices shown here and is also handed to cartProductDelegate, so
     * product rows and order totals format money the same way.
     */
    val moneyFormatter = MoneyFormatter()

    /**
     * Lazy because requireContext() throws before the fragment is attached; the formatter is first
     * needed when showShop has a non-zero distance to print.
     */
    val distanceFormatter by lazy {
        DistanceFormatter(requireContext())
    }

    val sellerInfoPopup by fastLazy {
        SellerInfoPopup(requireContext(), this)
    }

    /**
     * Built once on first use and reused by every showShop call. Its bounds are set to the
     * drawable's intrinsic size because a drawable drawn inside text uses its bounds to decide how
     * much space to take.
     */
    val distanceIconSpan by lazy {
        val drawable = getFragmentTintedDrawable(
            R.drawable.ic_user_location_distance,
            ColorSource.AttrColor(R.attr.appIconColor2)
        )
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        CenteredImageSpan(drawable, 1.dp())
    }

    /**
     * Read from the fragment arguments by OrderArgumentReader and nullable. onViewCreated throws
     * if the "order" key is present but this reads null, and updateActionBar falls back to an
     * empty title when it is null.
     */
    val order: Order? by OrderArgumentReader(this)

    val orderRouter: OrderRouter by dependency()

    /**
     * Compose state read by the toolbar content set in updateActionBar. Assigning value from
     * showOrder or showSales recomposes the title without rebuilding the toolbar.
     */
    val titleState = mutableStateOf("")

    /**
     * Assigned in onViewCreated. showLoading, showError and showContent throw
     * UninitializedPropertyAccessException if the presenter calls them before that.
     */
    lateinit var viewStateSwitcher: ViewStateSwitcher

    lateinit var glide: RequestManager

    /**
     * The four adapters are created in onViewCreated. deliveryAdapter has three delegates
     * (delivery header, cart product, separator), while the other three only have the cart product
     * delegate, so they can only show CartItem rows.
     */
    lateinit var deliveryAdapter: DelegationAdapter
    lateinit var passedAdapter: DelegationAdapter
    lateinit var cancelledAdapter: DelegationAdapter
    lateinit var unavailableAdapter: DelegationAdapter

    /**
     * One instance backs all four adapters, which is why setCartEnabled, updateCartProducts and
     * updateProduct reach every list through it.
     */
    lateinit var cartProductDelegate: CartProductDelegate

    /**
     * Switches the layout to sale mode: it hides the order-only groups (edit, cancel, pay,
     * deliveries, warning, pickup code, passport note, shop card, recipient, state, confirm
     * button, storage period) and fills only the title, shop name, total, date and passed
     * products. The cancelled and unavailable adapters are left as they are; only their groups are
     * hidden.
     */
    override fun showSales(
        sales: SaleModel,
        passedProducts: ArrayList<CartItem>
    ) {
        // The title is formatted with the sale's check value, in the same string that showOrder
        // fills with the order number.
        val title = getString(R.string.order_title, sales.check)
        titleState.value = title

        views.mDeliveryEdit.visibility = View.GONE
        views.mRecipientEdit.visibility = View.GONE
        views.gCancel.visibility = View.GONE
        views.gPay.visibility = View.GONE
        views.gCancelled.visibility = View.GONE
        views.gDeliveries.visibility = View.GONE
        views.gUnavailable.visibility = View.GONE

        hideWarning()

        views.vPickupCode.root.visibility = View.GONE
        views.tvPassportRequired.root.visibility = View.GONE

        views.cvShopDetails.root.visibility = View.GONE
        views.cvDelivery.visibility = View.GONE
        views.tvRecipient.visibility = View.GONE
        views.tvRecipientTitle.visibility = View.GONE
        views.tvRecipientPhone.visibility = View.GONE
        views.tvOrderState.visibility = View.GONE
        views.vRecipientBottom.visibility = View.GONE

        views.cvHowToGetThere.visibility = View.GONE
        views.vConfirmDeliveryButton.visibility = View.GONE
        views.tvDeliveryType.text = getString(R.string.sale_title)

        // A null outlet clears the text and adds no click listener. Each listener gets its own new
        // Ref.LongRef holder, so separate listeners never share that value.
        views.tvShopName.apply {
            val shop = sales.outlet
            text = shop?.name
            if (shop != null) {
                setOnClickListener(
                    ShopClickListener(Ref.LongRef(), this@OrderDetailsFragment, shop)
                )
            }
        }
        views.tvPrice.text = getString(R.string.common_with_ruble, moneyFormatter.formatPrice(sales.totalPrice))
        // A null date gives an empty string rather than leaving an earlier date on screen.
        views.tvDate.text = sales.date?.format(DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm")) ?: ""

        passedAdapter.setItems(passedProducts)
        views.gProducts.visibility = View.VISIBLE
        views.gStoragePeriod.visibility = View.GONE
    }

    /**
     * The QR fragment gets both the issuing code and its QR payload. It is dispatched under the
     * name "issuing_qr_code", which onActivityCreated also uses to dismiss a dialog restored after
     * recreation.
     */
    override fun showIssuingQrCode(order: Order) {
        val fragment = codeScannerRouter.createQrCodeFragment(
            StringResource(R.string.order_details_issuing_qr_code),
            order.issuingCode,
            order.issuingQRCode
        )
        router.dispatch(ShowNamedCommand("issuing_qr_code", fragment.fragmentScreen()))
    }

    /**
     * Reports a successful payment in two ways: a single-button bottom sheet shown once the
     * activity is resumed, and a result carrying EXTRA_ORDER_CHANGED = true. Without a target
     * fragment the result is set on the hosting activity; otherwise it goes straight to the
     * target's onActivityResult with targetRequestCode. The sheet uses the tag "order_status",
     * which onActivityCreated dismisses on recreation.
     */
    override fun showPaymentSuccess() {
        runWhenActivityResumed {
            val fragment = AlertBottomSheetFragment()
            AlertBottomSheetFragment.setTitle(fragment, getString(R.string.dialog_warning))
            AlertBottomSheetFragment.setMessage(
                fragment,
                getString(R.string.card_order_payment_order_pay_success)
            )
            AlertBottomSheetFragment.setPositiveButtonText(fragment, getString(R.string.dialog_ok))
            AlertBottomSheetFragment.setSingleButton(fragment)
            fragment.show(parentFragmentManager, "order_status")
        }

        val intent = Intent().putExtra(EXTRA_ORDER_CHANGED, true)
        if (targetFragment == null) {
            requireActivity().setResult(Activity.RESULT_OK, intent)
        } else {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    override fun openPayment(paymentInfo: PaymentInfo) {
        val screen = orderRouter.paymentScreen(paymentInfo)
        router.dispatch(PopToScreen(screen, false))
    }

    /**
     * Builds a geo URI that centres on the point and labels it with the address, in the form
     * geo:lat,lon?q=lat,lon(label). The address is URL-encoded so that spaces and brackets do not
     * break the query; for example "Main St 1" becomes "Main+St+1". If no installed app resolves
     * the intent, a long toast is shown instead of starting it.
     */
    override fun openMap(
        location: GeoPoint,
        address: String
    ) {
        val context = requireContext()
        val latitude = location.latitude
        val encodedAddress = URLEncoder.encode(address, "UTF-8")
        val longitude = location.longitude
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($encodedAddress)")
        )

        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(context, R.string.order_maps_app_not_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Fills the whole order layout from one presenter snapshot in a fixed order: title, delivery
     * type with its address, shop or pickup-point card, state colour, pay block, price block,
     * recipient, cancel button, passport note, the three product lists, the delivery list, the
     * confirm button, the pickup code, and last the storage-period block. The storage block runs
     * last because it overrides gPay and btnCancel, which earlier steps have set.
     */
    override fun showOrder(
        order: Order,
        passedProducts: ArrayList<CartItem>,
        cancelledProducts: ArrayList<CartProduct>,
        unavailableProducts: ArrayList<CartProduct>,
        deliveries: List<Delivery>,
        location: GeoPoint?,
        nearestSaleAddress: String?
    ) {
        val title = getString(R.string.order_title, order.number)
        titleState.value = title

        views.mDeliveryEdit.visibility = View.GONE
        views.mRecipientEdit.visibility = View.GONE

        val pickupPoint: PickupPointItem? = order.pickupPoint
        // A DELIVERY order with any pickup point gets the pickup-point label. A DELIVERY order
        // without one gets the delivery label, and every other delivery type gets the pickup
        // label.
        views.tvDeliveryType.text = when (order.deliveryType) {
            OrderDeliveryType.DELIVERY -> {
                if (pickupPoint != null) getString(R.string.order_details_order_delivery_pickup_point)
                else getString(R.string.order_details_order_delivery)
            }
            else -> {
                getString(R.string.order_details_order_pickup)
            }
        }

        val shopDetails = views.cvShopDetails
        // Picks one of three cards. A DELIVERY order whose pickup point is a PickupPointDetails
        // gets the Compose pickup view and the how-to-get-there card. Any other DELIVERY order,
        // including one whose pickup point is of another type, gets the formatted delivery
        // address. Every other delivery type gets the shop card filled by showShop. Each branch
        // hides the cards it does not use, so a repeated call can switch between layouts.
        when (order.deliveryType) {
            OrderDeliveryType.DELIVERY -> {
                if (pickupPoint is PickupPointDetails) {
                    views.cvHowToGetThere.visibility = View.VISIBLE
                    views.composePickupPointView.visibility = View.VISIBLE
                    views.cvHowToGetThere.setValue(pickupPoint.location)
                    views.composePickupPointView.setContent {
                        OrderDetailsFragmentShowOrderClosure1x1(this, pickupPoint).invoke()
                    }
                    views.cvDelivery.visibility = View.GONE
                    shopDetails.root.visibility = View.GONE
                } else {
                    views.cvHowToGetThere.visibility = View.GONE
                    val deliveryAddress = order.deliveryAddress
                    views.cvDelivery.setValue(
                        formatAddress(
                            requireContext(),
                            DeliveryAddressView(deliveryAddress.address, deliveryAddress.details)
                        )
                    )
                    views.cvDelivery.visibility = View.VISIBLE
                    shopDetails.root.visibility = View.GONE
                    views.cvHowToGetThere.visibility = View.GONE
                    views.composePickupPointView.visibility = View.GONE
                }
            }

            else -> {
                // The location is passed on so that showShop can append the distance to the shop
                // after its working hours.
                showShop(order.shop, location)
                shopDetails.root.visibility = View.VISIBLE
                views.cvDelivery.visibility = View.GONE
                views.cvHowToGetThere.visibility = View.GONE
                views.composePickupPointView.visibility = View.GONE
            }
        }

        views.gShopName.visibility = View.GONE
        views.tvOrderState.text = getString(order.getStateStringRes())

        // && binds tighter than ||, so the success colour applies to READY orders with DELIVERY or
        // COLLECTED orders with PICKUP. It is resolved from the theme attribute, and its data
        // field holds the colour int.
        if (order.state == Order.State.READY && order.deliveryType == OrderDeliveryType.DELIVERY ||
            order.state == Order.State.COLLECTED && order.deliveryType == OrderDeliveryType.PICKUP
        ) {
            views.tvOrderState.context
            val successColor = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.appSuccessTextColor, successColor, true)
            views.tvOrderState.setTextColor(successColor.data)
        }

        // Read once and used by both the pay block and the storage-period block near the end of
        // this method.
        val cancelDate = order.expires
        when {
            // The pay button, its amount and the cancel-by time appear only when the order offers
            // the PAY action. When expires is null, tvPayUntil gets null text and shows nothing.
            order.actions.contains(Order.Action.PAY) -> {
                views.tvPay.text = getString(R.string.orders_pay, getString(
                    R.string.common_with_ruble, moneyFormatter.formatPrice(order.amountToPay)
                ))
                views.tvPay.setOnClickListener(PayClickListener(Ref.LongRef(), this))

                // Locale("RU") is normalised to the language "ru", so month names in the pattern
                // are Russian whatever the device locale is.
                val locale = Locale("RU")
                val expires = cancelDate?.let {
                    DateTimeFormatter.ofPattern("d MMMM HH:mm", locale).format(it)
                }
                views.tvPayUntil.text = expires?.let {
                    getString(R.string.order_order_be_canceled, it)
                }

                views.gPay.visibility = View.VISIBLE
            }

            else -> {
                views.gPay.visibility = View.GONE
            }
        }

        when {
            // The branches are checked in order: a positive paid amount wins over the PAY action.
            // Example: total 1000, paid 400, amountToPay 600 shows 400 as paid and a remainder row
            // of 1000 - 400 = 600. With paid 400 and amountToPay 0, the remainder row is hidden
            // even though the total differs.
            order.paidAmount > 0.0 -> {
                views.tvPriceTitle.setText(R.string.order_order_paid)
                views.tvPrice.text = getString(R.string.common_with_ruble, moneyFormatter.formatPrice(order.paidAmount))

                if (order.paidAmount == order.totalPrice || order.paidAmount > 0.0 && order.amountToPay == 0.0) {
                    views.tvReceivePaymentTitle.visibility = View.GONE
                    views.tvReceivePayment.visibility = View.GONE
                } else {
                    views.tvReceivePaymentTitle.apply {
                        visibility = View.VISIBLE
                        setText(R.string.order_pay_when_received)
                    }
                    views.tvReceivePayment.apply {
                        visibility = View.VISIBLE
                        text = getString(
                            R.string.common_with_ruble,
                            moneyFormatter.formatPrice(order.totalPrice - order.paidAmount)
                        )
                    }
                }
            }

            // Reached only when nothing is paid. Example: total 1000 and amountToPay 300 shows 300
            // as the main price and a remainder row of 700. When the total equals amountToPay, the
            // remainder row is hidden.
            order.actions.contains(Order.Action.PAY) -> {
                views.tvPriceTitle.setText(R.string.order_pay_when_received)
                views.tvPrice.text = getString(R.string.common_with_ruble, moneyFormatter.formatPrice(order.amountToPay))

                if (order.totalPrice == order.amountToPay) {
                    views.tvReceivePaymentTitle.visibility = View.GONE
                    views.tvReceivePayment.visibility = View.GONE
                } else {
                    views.tvReceivePaymentTitle.apply {
                        visibility = View.VISIBLE
                        setText(R.string.order_pay_when_received)
                    }
                    views.tvReceivePayment.apply {
                        visibility = View.VISIBLE
                        text = getString(
                            R.string.common_with_ruble,
                            moneyFormatter.formatPrice(order.totalPrice - order.amountToPay)
                        )
                    }
                }
            }

            else -> {
                // Matches the state's ordinal, so the choice depends on the declaration order of
                // Order.State. Reordering or inserting enum constants changes which states get the
                // total title.
                val isAlreadySet = when (order.state.ordinal) {
                    6, 7, 8 -> true
                    else -> false
                }

                views.tvPriceTitle.setText(
                    if (isAlreadySet) R.string.order_total
                    else R.string.order_pay_when_received
                )
                views.tvPrice.text = getString(R.string.common_with_ruble, moneyFormatter.formatPrice(order.totalPrice))
                views.tvReceivePaymentTitle.visibility = View.GONE
                views.tvReceivePayment.visibility = View.GONE
            }
        }

        // The "dd" pattern pads the day to two digits. created must carry date and time fields,
        // because DateTimeFormatter.format throws for a temporal that lacks HH or mm.
        views.tvDate.text = DateTimeFormatter.ofPattern("dd MMMM yyyy, HH:mm").format(order.created)

        // Name and phone are hidden independently when blank, so one can show without the other.
        // The phone is shown through formatPhone rather than as stored.
        order.recipient.also { recipient ->
            if (recipient.name.isBlank().not()) {
                views.tvRecipient.text = recipient.name
                views.tvRecipient.visibility = View.VISIBLE
            } else {
                views.tvRecipient.visibility = View.GONE
            }

            if (recipient.phone.isBlank().not()) {
                views.tvRecipientPhone.text = recipient.formatPhone()
                views.tvRecipientPhone.visibility = View.VISIBLE
            } else {
                views.tvRecipientPhone.visibility = View.GONE
            }
        }

        // A new listener is set on each call when CANCEL is allowed; otherwise the whole cancel
        // group is hidden.
        if (Order.Action.CANCEL in order.actions) {
            views.btnCancel.setOnClickListener(CancelClickListener(Ref.LongRef(), this))
            views.gCancel.visibility = View.VISIBLE
        } else {
            views.gCancel.visibility = View.GONE
        }

        val passportRequired = views.tvPassportRequired
        // Like the price title, this depends on enum ordinals. Before the note is shown, its
        // compound drawables are cleared so it appears as text only.
        when (order.state.ordinal) {
            0, 2, 3, 4, 5 -> {
                passportRequired.tvPassportRequired.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                passportRequired.tvPassportRequired.visibility = View.VISIBLE
            }

            else -> {
                passportRequired.tvPassportRequired.visibility = View.GONE
            }
        }

        // passed products
        if (passedProducts.isEmpty()) {
            views.gProducts.visibility = View.GONE
        } else {
            // When the list is empty the adapter keeps its old items, but they stay invisible
            // because the group is hidden.
            passedAdapter.setItems(passedProducts)
            views.gProducts.visibility = View.VISIBLE
        }

        // cancelled products
        if (cancelledProducts.isEmpty()) {
            views.gCancelled.visibility = View.GONE
        } else {
            // Cancelled and unavailable products are wrapped in PlainCartItem so that the shared
            // cart product delegate can render them.
            cancelledAdapter.setItems(
                cancelledProducts.map {
                    CartItem.PlainCartItem(it)
                }
            )
            views.gCancelled.visibility = View.VISIBLE
        }

        // unavailable products
        if (unavailableProducts.isEmpty()) {
            views.gUnavailable.visibility = View.GONE
        } else {
            unavailableAdapter.setItems(
                unavailableProducts.map {
                    CartItem.PlainCartItem(it)
                }
            )
            views.gUnavailable.visibility = View.VISIBLE
        }

        // When there are deliveries, the payment group is hidden and the products are listed per
        // delivery instead. Each delivery adds a separator, a DeliveryRow header and its item rows
        // to one flat list. Example: deliveries with 3 and 2 items give [sep, row 1, 3 items, sep,
        // row 2, 2 items].
        if (deliveries.isEmpty()) {
            views.gDeliveries.visibility = View.GONE
        } else {
            views.gPayment.visibility = View.GONE
            views.gDeliveries.visibility = View.VISIBLE
            deliveryAdapter.setItems(
                ArrayList<Any>().apply {
                    val hasMultipleDeliveries = deliveries.size > 1
                    deliveries.forEachIndexed { deliveryIndex, delivery ->
                        add(SeparatorDelegate.Item)
                        add(
                            DeliveryConfirmAdapter.DeliveryListItem.DeliveryRow(
                                when (hasMultipleDeliveries) {
                                    // With several deliveries the header number is the 1-based
                                    // position; with a single delivery it is that delivery's item
                                    // count, so one delivery of 3 items gives a header of 3.
                                    true -> deliveryIndex + 1
                                    else -> delivery.items.size
                                },
                                delivery,
                                hasMultipleDeliveries
                            )
                        )
                        addAll(
                            delivery.items.map { item ->
                                if (FeatureFlags.isReturnEnabled &&
                                    OrderItem.Action.RETURN in item.actions
                                ) {
                                    CartItem.ConfirmableCartItem(item.product) { presenter.showCartProduct(item.product) }
                                } else {
                                    CartItem.RemovableCartItem(
                                        item.product,
                                        order.items.firstOrNull { item.id == it.id }
                                            ?.takeIf { OrderItem.Action.REVIEW in it.actions }
                                            ?.let { orderItem ->
                                                OrderDetailsFragmentUpdateAdapterOnAddReviewClickClosure1x1x1(
                                                    this@OrderDetailsFragment,
                                                    orderItem
                                                )
                                            } ?: {}
                                    )
                                }
                            }
                        )
                    }
                }
            )
        }

        // Headers are rebuilt here only for DELIVERY orders. For other types the list is empty, so
        // the confirm button stays hidden and the order state stays visible.
        val deliveryHeaders = when (order.deliveryType) {
            OrderDeliveryType.DELIVERY -> {
                val hasMultipleDeliveries = deliveries.size > 1
                deliveries.mapIndexed { deliveryIndex, delivery ->
                    DeliveryConfirmAdapter.DeliveryListItem.DeliveryRow(
                        when (hasMultipleDeliveries) {
                            true -> deliveryIndex + 1
                            else -> delivery.items.size
                        },
                        delivery,
                        hasMultipleDeliveries
                    )
                }
            }

            else -> emptyList()
        }
        val waitingForConfirmationDeliveries = deliveryHeaders.filter {
            DeliveryAction.CONFIRM in it.delivery.actions
        }
        // Inside apply, visibility refers to the confirm button. tvOrderState is visible exactly
        // when the button is hidden, so one of the two takes that place on screen.
        views.vConfirmDeliveryButton.apply {
            visibility = when {
                waitingForConfirmationDeliveries.isNotEmpty() -> View.VISIBLE
                else -> View.GONE
            }
            views.tvOrderState.visibility = when {
                waitingForConfirmationDeliveries.isEmpty() -> View.VISIBLE
                else -> View.GONE
            }

            if (visibility == View.VISIBLE) {
                // return@apply leaves only this block; the rest of showOrder still runs.
                val delivery = waitingForConfirmationDeliveries.firstOrNull() ?: return@apply

                hasMultipleDeliveries = waitingForConfirmationDeliveries.size > 1
                // filter keeps the same instances in the same order, so the two lists are equal
                // exactly when nothing was filtered out. This is true when at least one delivery
                // no longer waits for confirmation.
                anyDeliveryConfirmed = deliveryHeaders != waitingForConfirmationDeliveries
                // The click handler is built for the first waiting delivery, even when several are
                // waiting.
                onConfirmClick =
                    OrderDetailsFragmentProcessOrderDeliveryClosure1x1(this, this@OrderDetailsFragment, delivery)
            }
        }

        // Non-DELIVERY orders with an issuing code show the code with its image. A DELIVERY order
        // with exactly one delivery and a nearest sale address shows that address without the
        // image. Everything else hides the block.
        if (order.deliveryType != OrderDeliveryType.DELIVERY && !order.issuingCode.isNullOrBlank()) {
            views.vPickupCode.root.visibility = View.VISIBLE
            views.vPickupCode.textView.text = order.issuingCode
            views.vPickupCode.imageView.visibility = View.VISIBLE
        } else if (order.deliveryType == OrderDeliveryType.DELIVERY &&
            deliveries.size == 1 &&
            !nearestSaleAddress.isNullOrBlank()
        ) {
            views.vPickupCode.root.visibility = View.VISIBLE
            views.vPickupCode.textView.text = nearestSaleAddress
            views.vPickupCode.imageView.visibility = View.GONE
        } else {
            views.vPickupCode.root.visibility = View.GONE
        }

        // Resets the scroll after refilling, so a refresh starts at the top.
        views.svOrder.scrollTo(0, 0)

        // Only for non-DELIVERY orders that are READY and have an expiry. It hides the pay group
        // and btnCancel set earlier and wires the extend and cancel links. If formatStorageDate
        // returns null, the period text is null.
        if (order.deliveryType != OrderDeliveryType.DELIVERY && order.state == Order.State.READY && cancelDate != null) {
            views.gPay.visibility = View.GONE

            views.tvStoragePeriod.text = order.formatStorageDate(Locale("RU"))?.let { expires ->
                getString(R.string.order_by_cancel, expires)
            }
            views.tvExtendCancel.setOnClickListener(
                CancelOrderClickListener(Ref.LongRef(), this)
            )
            views.btnCancel.visibility = View.GONE

            views.tvOrderExtend.setOnClickListener(
                ProlongOrderClickListener(Ref.LongRef(), this, order)
            )
            views.gStoragePeriod.visibility = View.VISIBLE
        } else {
            views.gStoragePeriod.visibility = View.GONE
        }
    }

    /**
     * Opens the reason picker for one product. Its arguments carry the item id and a draft that
     * has only that item and the order number, with every other draft field null. The screen is
     * dispatched through the parent fragment's router, and the cast throws ClassCastException if
     * the parent is not a RouterProvider.
     */
    override fun openReclamation(
        item: CartProduct,
        order: Order
    ) {
        val fragment = SelectReasonFragment()
        // An existing arguments bundle is reused and extended rather than replaced, and the draft
        // step below does the same, so both keys end up in one bundle.
        val arguments = fragment.arguments ?: Bundle()
        arguments.putString("order_item_id", item.id)
        fragment.arguments = arguments

        val draftReclamation = DraftReclamation(
            listOf(item), order.number, null, null, null, null, null, null, null, null, null, null
        )
        val draftArguments = fragment.arguments ?: Bundle()
        draftArguments.putParcelable("reclamation_draft", draftReclamation)
        fragment.arguments = draftArguments

        val screen = TaggedFragmentScreen(fragment.fragmentScreen(), "start_screen")
        (parentFragment as RouterProvider).getRouter2().dispatch(PopToScreen(screen, false))
    }

    /**
     * Notices from createNotice are shown here and in showCancelSuccess; each stays for three
     * seconds.
     */
    override fun showProlongSuccess() {
        createNotice(getString(R.string.order_prolong_success)).show()
    }

    override fun showLoading() = viewStateSwitcher.showLoading()

    override fun showError(throwable: Throwable) = viewStateSwitcher.showError(throwable)

    override fun showContent() = viewStateSwitcher.showContent()

    override fun showCancelSuccess() {
        createNotice(getString(R.string.order_cancel_success)).show()
    }

    /**
     * Wraps the web page fragment into a screen and dispatches it with the same flag that
     * openPayment uses.
     */
    override fun openUrl(url: String) {
        router.dispatch(
            PopToScreen(commonRouter.newWebPageByUrlWithDefaults(url).fragmentScreen(), false)
        )
    }

    /**
     * Stops the swipe-to-refresh spinner that a pull on srlOrder started.
     */
    override fun hideRefreshing() {
        views.srlOrder.isRefreshing = false
    }

    /**
     * The dialog is deferred until the activity is resumed. productId is passed on as is, null
     * included.
     */
    override fun showAlert(productId: String?) {
        runWhenActivityResumed(AlertDialogRunnable(productId, this))
    }

    override fun setCartEnabled(enabled: Boolean) {
        cartProductDelegate.cartEnabled = enabled
    }

    /**
     * The delegate updates each adapter's rows against the set of product ids; all four lists are
     * covered because they share that delegate.
     */
    override fun updateCartProducts(productIds: Set<String>) {
        listOf(
            passedAdapter,
            cancelledAdapter,
            unavailableAdapter,
            deliveryAdapter
        ).forEach { cartProductDelegate.updateInCart(productIds, it) }
    }

    /**
     * Passes the chosen delivery, the order and every delivery to ConfirmDeliveryFragment. The
     * list is copied into an ArrayList because putParcelableArrayList requires one. Unlike the
     * other PopToScreen calls here, this one passes true.
     */
    override fun openConfirmDelivery(
        deliveries: List<Delivery>,
        order: Order,
        delivery: Delivery
    ) {
        val fragment = ConfirmDeliveryFragment()
        val arguments = fragment.arguments ?: Bundle()
        arguments.putParcelable("delivery", delivery)
        arguments.putParcelable("order", order)
        arguments.putParcelableArrayList("all_deliveries", ArrayList(deliveries))
        fragment.arguments = arguments
        router.dispatch(PopToScreen(fragment.fragmentScreen(), true))
    }

    /**
     * Same fan-out as updateCartProducts, but for one product and its linkedToOrder flag.
     */
    override fun updateProduct(
        productId: String,
        linkedToOrder: Boolean
    ) {
        listOf(
            passedAdapter,
            cancelledAdapter,
            unavailableAdapter,
            deliveryAdapter
        ).forEach { cartProductDelegate.setInCart(productId, linkedToOrder, it) }
    }

    /**
     * The message resource gets one format argument: the plural "position" string for the count,
     * or null. Example: position 3 makes getQuantityString choose the plural form for 3 and insert
     * 3. When linkedToOrder is true, accent-coloured text sits on the error background; otherwise
     * default text sits on the normal background. The root's top padding is set to 0 while the
     * warning shows, and hideWarning restores 8dp.
     */
    override fun showWarning(
        message: Int,
        position: Int?,
        linkedToOrder: Boolean
    ) {
        val text = getString(
            message,
            position?.let {
                resources.getQuantityString(R.plurals.position, it, it)
            }
        )
        val color = when (linkedToOrder) {
            true -> {
                val value = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.colorAccent, value, true)
                value.data
            }
            else -> {
                val value = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.appDefaultTextColor, value, true)
                value.data
            }
        }
        val backgroundColor = when (linkedToOrder) {
            true -> {
                val value = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.appErrorBackgroundColor, value, true)
                value.data
            }
            else -> {
                val value = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.appBackgroundColor, value, true)
                value.data
            }
        }

        // The close icon's drawable was mutated in onViewCreated, so this tint does not spread to
        // other users of the same drawable resource.
        views.ivCloseWarning.drawable.setTint(color)
        views.tvWarning.setTextColor(color)
        views.tvWarning.setBackgroundColor(backgroundColor)
        views.tvWarning.text = text
        views.gWarning.visibility = View.VISIBLE
        views.vgRoot.let {
            it.setPadding(
                it.paddingLeft,
                0,
                it.paddingRight,
                it.paddingBottom
            )
        }
    }

    /**
     * The title comes from the order argument, not from presenter data, and is empty when there is
     * none. The Compose toolbar reads titleState, so later assignments by showOrder or showSales
     * update it.
     */
    override fun updateActionBar() {
        titleState.value = if (order != null) getString(R.string.order_title, order?.number) else ""

        views.composeToolbar.setContent { OrderDetailsFragmentSetupActionBarClosure(this).invoke() }
    }

    /**
     * Shows the notice view inside vgNotice and wraps it with a 3000 ms duration. Callers must
     * call show() on the result.
     */
    fun createNotice(message: String): Notice {
        val noticeView = NoticeView.show(views.vgNotice, 0, message)
        return Notice(noticeView, TimeUnit.SECONDS.toMillis(3))
    }

    /**
     * Runs its dismissals only on recreation, when savedInstanceState is non-null. Dialogs
     * restored under these tags are closed so that stale dialogs from the previous instance do not
     * stay on screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            (parentFragmentManager.findFragmentByTag("order_status") as? DialogFragment)?.dismiss()
            (parentFragmentManager.findFragmentByTag("payment_error") as? DialogFragment)?.dismiss()
            (parentFragmentManager.findFragmentByTag("cancel_order") as? DialogFragment)?.dismiss()
            (parentFragmentManager.findFragmentByTag("delivery_products") as? DialogFragment)?.dismiss()
            (parentFragmentManager.findFragmentByTag("not_found") as? DialogFragment)?.dismiss()
            (parentFragmentManager.findFragmentByTag("issuing_qr_code") as? DialogFragment)?.dismiss()
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. Each request code then acts only when the dialog
     * reports ControlResult.OK.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Request 200 cancels the order too, but defers the call until the activity is
            // resumed, whereas request 300 calls the presenter at once.
            200 -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    runWhenActivityResumed { presenter.cancelOrder() }
                }
            }

            // Request 300 is the cancel-order confirmation from the cancel dialog.
            300 -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    presenter.cancelOrder()
                }
            }

            // Request 666 leaves this screen on OK.
            666 -> {
                if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
                    router.dispatch(ExitScreen)
                }
            }
        }
    }

    /**
     * The payment observer is registered in onCreate with this fragment as owner, before any view
     * exists. Success and AwaitPayment forward the payment info to the presenter, and Cancelled is
     * ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        orderRouter.observePayment(this) { paymentResult ->
            when (paymentResult) {
                is PaymentState.Success -> {
                    presenter.showReclamationCreated(paymentResult.paymentInfo)
                }

                is PaymentState.Cancelled -> {}
                is PaymentState.AwaitPayment -> {
                    presenter.showReclamationUpdated(paymentResult.paymentInfo)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * The order of steps matters: the switcher, Glide, the shared delegate, the four lists and the
     * listeners are set up first, then the arguments are read, and presenter.start() runs last.
     * The show methods called by the presenter use these lateinit fields.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlOrder)

        glide = Glide.with(this)

        // The delegate is created before any adapter because every adapter below registers this
        // same instance.
        cartProductDelegate = CartProductDelegate(
            requireContext(),
            glide,
            moneyFormatter,
            // The order's rows are not checked, counted or resized here: the row listener does nothing.
            OrderDetailsCartDelegate(this),
            ProductClickListener(this),
            ProductActionListener(this),
            SellerClickListener(this)
        ).apply {
            // Sizes and shop names are hidden on product rows, and rows are grouped by shop.
            showSize = false
            showShop = false
            groupByShop = true
        }

        with(requireContext()) {
            views.rvDeliveries.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            views.rvDeliveries.setHasFixedSize(true)
            deliveryAdapter = DelegationAdapter()
            val deliveryHeaderDelegate = DeliveryConfirmAdapter(this, DeliveryItemClickListener(this@OrderDetailsFragment))
            val separatorDelegate = SeparatorDelegate(this)
            // The delivery list mixes three item kinds, so it registers a delegate for each:
            // headers, cart items and separators.
            deliveryAdapter.delegatesManager.run {
                addDelegate(deliveryHeaderDelegate)
                addDelegate(cartProductDelegate)
                addDelegate(separatorDelegate)
            }
            views.rvDeliveries.adapter = deliveryAdapter
        }

        with(requireContext()) {
            views.rvPassed.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            views.rvPassed.setHasFixedSize(true)
            passedAdapter = DelegationAdapter()
            passedAdapter.delegatesManager.addDelegate(cartProductDelegate)
            // Each product list gets its own last-item checker for the divider decoration.
            views.rvPassed.addItemDecoration(
                ProductDividerDecoration(this, LastItemChecker(this@OrderDetailsFragment))
            )
            views.rvPassed.adapter = passedAdapter
        }

        with(requireContext()) {
            views.rvCancelled.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            views.rvCancelled.setHasFixedSize(true)
            cancelledAdapter = DelegationAdapter()
            cancelledAdapter.delegatesManager.addDelegate(cartProductDelegate)
            views.rvCancelled.addItemDecoration(
                ProductDividerDecoration(this, CancelledLastItemChecker(this@OrderDetailsFragment))
            )
            views.rvCancelled.adapter = cancelledAdapter
        }

        with(requireContext()) {
            views.rvUnavailable.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            views.rvUnavailable.setHasFixedSize(true)
            unavailableAdapter = DelegationAdapter()
            unavailableAdapter.delegatesManager.addDelegate(cartProductDelegate)
            views.rvUnavailable.addItemDecoration(
                ProductDividerDecoration(this, UnavailableLastItemChecker(this@OrderDetailsFragment))
            )
            views.rvUnavailable.adapter = unavailableAdapter
        }

        // tvRetry is looked up on the root view and may be absent, in which case no listener is
        // set.
        requireView().findViewById<View>(R.id.tvRetry)
            ?.setOnClickListener(LastClickTimeSelfListener(Ref.LongRef(), this))

        views.ivCloseWarning.setOnClickListener(ReclamationClickListener(Ref.LongRef(), this))
        // mutate() gives this ImageView its own drawable state, so the tint set in showWarning
        // affects only it.
        views.ivCloseWarning.setImageDrawable(
            views.ivCloseWarning.drawable.mutate()
        )

        views.vPickupCode.imageView.setOnClickListener(ConfirmClickListener(Ref.LongRef(), this))

        val accentColor = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorAccent, accentColor, true)
        // setColorSchemeResources takes resource ids, so the resolved attribute's resourceId is
        // used. The progress background method takes a colour int, so data is used there.
        views.srlOrder.setColorSchemeResources(accentColor.resourceId)
        val progressBackgroundColor = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, progressBackgroundColor, true)
        views.srlOrder.setProgressBackgroundColorSchemeColor(progressBackgroundColor.data)
        views.srlOrder.setOnRefreshListener(LastItemChecker(presenter))

        // The keys are checked in order ("order", then "order_id", then "sales_id"), and the first
        // one present decides what the presenter loads. A present key with a null value, or no
        // matching key at all, throws. requireArguments throws if no bundle was set.
        requireArguments().run {
            when {
                containsKey("order") -> presenter.order =
                    order ?: throw RuntimeException("Order required!")

                containsKey("order_id") -> presenter.pendingOrderId =
                    getString("order_id") ?: throw RuntimeException("Order id required!")

                containsKey("sales_id") -> presenter.salesFilter =
                    getString("sales_id") ?: throw RuntimeException("Sales id required!")

                else -> throw RuntimeException("Order or Order Id must be set!")
            }
        }
        presenter.start()
    }

    /**
     * Undoes the padding change made by showWarning, setting the root's top padding back to 8dp.
     */
    override fun hideWarning() {
        views.gWarning.visibility = View.GONE
        views.vgRoot.let { it.setPadding(it.paddingLeft, 8.dp(), it.paddingRight, it.paddingBottom) }
    }

    /**
     * Fills the shop card: an optional nice name as its label, the shop name, working hours with
     * an optional distance suffix and metro chips. The separator gets a debounced click listener
     * holding its own AtomicReference.
     */
    override fun showShop(
        shop: Shop?,
        location: GeoPoint?
    ) {
        val shopDetails = views.cvShopDetails

        // A null or blank nice name hides the label instead of showing empty text.
        shop?.niceName.takeUnless(String?::isNullOrBlank)?.let {
            shopDetails.labelView.text = it
            shopDetails.labelView.visibility = View.VISIBLE
        } ?: kotlin.run {
            shopDetails.labelView.visibility = View.GONE
        }
        shopDetails.valueView.text = shop?.name

        var workTime: CharSequence? = shop?.workingHours
        val tvWorkTime = shopDetails.hintView
        if (workTime != null && !workTime.isBlank()) {
            // Without a location, the distance is 0.0 and no suffix is added. shop is non-null
            // here because workTime came from it.
            val distance = if (location != null) location.distanceTo(shop!!.location) else 0.0
            if (distance != 0.0) {
                val disabledColor = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.appDisabledItemColor, disabledColor, true)
                val color = ForegroundColorSpan(disabledColor.data)

                // Builds the line as hours, two spaces, the placeholder "XX" covered by the
                // distance icon span, two spaces, then the formatted distance in the disabled
                // colour. Each span covers only the text appended with it.
                workTime = SpannableStringBuilder()
                    .append(workTime)
                    .append(" ")
                    .append(" ")
                    .append("XX", distanceIconSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    .append(" ")
                    .append(" ")
                    .append(
                        distanceFormatter.format(distance),
                        color,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
            }

            tvWorkTime.text = workTime
            tvWorkTime.visibility = View.VISIBLE
        } else {
            tvWorkTime.visibility = View.GONE
        }

        // An empty station list hides the chip group but leaves its old chips in place. A
        // non-empty list clears the group and inflates one chip per station.
        val metroStations = shop?.metroStations ?: emptyList()
        val cgMetro = shopDetails.chipGroup
        when {
            metroStations.isEmpty() -> cgMetro.visibility = View.GONE
            else -> {
                cgMetro.removeAllViews()
                MoneyFormatter()
                val context = cgMetro.context
                val tagIconSize = 12.dp()
                val inflater = LayoutInflater.from(context)
                metroStations.map { metroStation ->
                    val tagView = inflater.inflate(
                        R.layout.layout_metro,
                        null
                    ) as TextView

                    // station distance is given in kilometres
                    val distance = metroStation.weight * 1000.0
                    val distanceText = if (distance == 0.0) {
                        null
                    } else {
                        val formatter = MoneyFormatter()
                        // Example: weight 0.35 gives 350.0, which rounds to a "350" metres label.
                        // Weight 1.2 gives 1200.0, which is at least 1000 and so becomes a km
                        // label built from 1.2. A weight of 0 adds no suffix.
                        var label = if (distance >= 1000.0) {
                            context.getString(R.string.common_km, formatter.formatNumber(distance / 1000.0))
                        } else {
                            context.getString(R.string.common_meters, formatter.formatNumber(distance.roundToInt()))
                        }
                        // A trailing period in the unit label is dropped so that it does not
                        // appear just before the closing bracket.
                        if (label.last() == '.') {
                            label = label.substring(0, label.length - 1)
                        }
                        label
                    }

                    var text = metroStation.name
                    if (distanceText != null) {
                        text = "$text ($distanceText)"
                    }
                    tagView.text = text

                    // The colour is stored without "#" and defaults to "FFFFFF". runCatching
                    // swallows the IllegalArgumentException from a malformed value, leaving the
                    // dot untinted instead of crashing the list.
                    val lineColor = metroStation.tag?.color ?: "FFFFFF"
                    val drawable = ShapeDrawable(OvalShape())
                    runCatching {
                        drawable.setTint(Color.parseColor("#$lineColor"))
                    }
                    // Setting the intrinsic size to 12dp makes
                    // setCompoundDrawablesWithIntrinsicBounds draw a 12dp circle.
                    drawable.intrinsicWidth = tagIconSize
                    drawable.intrinsicHeight = tagIconSize
                    tagView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

                    tagView
                }.forEach(cgMetro::addView)
                cgMetro.visibility = View.VISIBLE
            }
        }

        shopDetails.separatorView.setOnClickListener(DebouncedClickListener(AtomicReference<Long?>(0L), this))
    }

    companion object {
        /**
         * The key is shared by showPaymentSuccess, which writes it, and isOrderChanged, which
         * reads it.
         */
        const val EXTRA_ORDER_CHANGED = "extra.ORDER_CHANGED"

        /** Whether a result of this screen says that the order was changed (paid, cancelled ...). */
        fun isOrderChanged(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_ORDER_CHANGED, false) == true

        /**
         * Only sets "sales_id", so onViewCreated takes the sales filter branch of the presenter.
         */
        fun newInstance(salesId: String): OrderDetailsFragment =
            OrderDetailsFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString("sales_id", salesId)
                    }
                }

    }

}
