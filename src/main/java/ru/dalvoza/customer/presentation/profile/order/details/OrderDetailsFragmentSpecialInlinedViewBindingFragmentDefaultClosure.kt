/*
 * Looks up the views an order-details screen needs in a fragment's already-created view hierarchy
 * and assembles them into one binding object. Lookups run top to bottom in a fixed order, and the
 * first ID that cannot be found aborts the whole call with a NullPointerException whose message
 * carries that ID's resource name. Most IDs are searched under the fragment's top-level view. The
 * shop-details and issuing-code IDs are searched only inside their own container, and each of
 * those containers is then wrapped in its own smaller binding. Some lookups keep no result and
 * only require that the view is present. The top-level view and three looked-up views are cast to
 * concrete types before being handed to constructors, so the layout's element types must match
 * those casts.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.chip.ChipGroup

import app.binding2.ChipsBinding
import app.binding2.ImageCardBinding
import databinding.FragmentOrderDetailsBinding as OrderDetailsBinding
import shared.PassportRequiredBinding

import ru.dalvoza.design.TextFieldView
import ru.pridano.customer.R

/**
 * Binds the fragment's view to [OrderDetailsBinding], failing with the resource name of the first missing view.
 */
class OrderDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure :
    Function1<Fragment, OrderDetailsBinding> {
  /**
   * Takes the fragment as its only input and builds a new binding on each call. Nothing is cached
   * between calls, so every call repeats all the lookups. It must only be called while the
   * fragment has a view. It reports failure by throwing, never by returning a partially filled
   * binding.
   */
  public override operator fun invoke(fragment: Fragment): OrderDetailsBinding {
    // requireView throws IllegalStateException when the fragment currently has no view, so that
    // case fails here before any ID is checked.
    val view = fragment.requireView()
    // findChildViewById searches below the given root and yields null when nothing matches. The
    // elvis branch then throws a NullPointerException naming the resource, so a layout without
    // this button fails with a message ending in id/btnCancel. Callers that want to handle a
    // missing view must catch NullPointerException, since every lookup below follows this same
    // pattern.
    val btnCancel = ViewBindings.findChildViewById<TextView>(view, R.id.btnCancel)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.btnCancel)))
    // ComposeView lookups, this one and cvTopBar, only locate the host views; nothing in this
    // method sets their composable content.
    val composePickupPointView =
        ViewBindings.findChildViewById<ComposeView>(view, R.id.composePickupPointView)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.composePickupPointView)))
    val cvDelivery = ViewBindings.findChildViewById<TextFieldView>(view, R.id.cvDelivery)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.cvDelivery)))
    val cvHowToGetThere =
        ViewBindings.findChildViewById<TextFieldView>(view, R.id.cvHowToGetThere)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.cvHowToGetThere)))
    // The shop-details container is fetched as a plain View because here it serves only as a
    // search root. Its concrete ConstraintLayout type is enforced later, by the cast when the
    // nested binding is built.
    val cvShopDetails = ViewBindings.findChildViewById<View>(view, R.id.cvShopDetails)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.cvShopDetails)))
    // From here through vShopPaddingTop, the lookups use cvShopDetails as the root, so these IDs
    // must sit inside that container. A view with the same ID elsewhere in the fragment does not
    // satisfy them. The error message is built from the container's resources rather than from the
    // top-level view's.
    val cgMetro = ViewBindings.findChildViewById<ChipGroup>(cvShopDetails, R.id.cgMetro)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.cgMetro)))
    val tvMall = ViewBindings.findChildViewById<TextView>(cvShopDetails, R.id.tvMall)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.tvMall)))
    val tvShop = ViewBindings.findChildViewById<TextView>(cvShopDetails, R.id.tvShop)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.tvShop)))
    // The result is discarded, so this check only requires tvShowOnMap to exist inside the
    // container. Removing it from the layout still makes the whole bind fail, even though the
    // binding never exposes it.
    ViewBindings.findChildViewById<TextView>(cvShopDetails, R.id.tvShowOnMap)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.tvShowOnMap)))
    val tvWorkTime = ViewBindings.findChildViewById<TextView>(cvShopDetails, R.id.tvWorkTime)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.tvWorkTime)))
    val vShopClick = ViewBindings.findChildViewById<View>(cvShopDetails, R.id.vShopClick)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.vShopClick)))
    ViewBindings.findChildViewById<View>(cvShopDetails, R.id.vShopPaddingBottom)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.vShopPaddingBottom)))
    ViewBindings.findChildViewById<View>(cvShopDetails, R.id.vShopPaddingTop)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(cvShopDetails.getResources().getResourceName(R.id.vShopPaddingTop)))
    // Wraps the container together with five of the views found inside it, passed positionally. If
    // cvShopDetails is not actually a ConstraintLayout, this cast throws ClassCastException. The
    // three discarded lookups above are not passed, so they are presence checks only.
    val shopDetailsBinding = ChipsBinding(cvShopDetails as ConstraintLayout,
    	cgMetro,
    	tvMall,
    	tvShop,
    	tvWorkTime,
    	vShopClick)
    // Searching returns to the fragment's top-level view here. cvTopBar and the lookups that
    // follow can sit anywhere under it, not only within cvShopDetails.
    val cvTopBar = ViewBindings.findChildViewById<ComposeView>(view, R.id.cvTopBar)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.cvTopBar)))
    // The Group lookups gCancel through gWarning are all required. They are passed to the binding
    // later in this same relative order.
    val gCancel = ViewBindings.findChildViewById<Group>(view, R.id.gCancel)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gCancel)))
    val gCancelled = ViewBindings.findChildViewById<Group>(view, R.id.gCancelled)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gCancelled)))
    val gDeliveries = ViewBindings.findChildViewById<Group>(view, R.id.gDeliveries)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gDeliveries)))
    val gPay = ViewBindings.findChildViewById<Group>(view, R.id.gPay)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gPay)))
    val gPayment = ViewBindings.findChildViewById<Group>(view, R.id.gPayment)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gPayment)))
    val gProducts = ViewBindings.findChildViewById<Group>(view, R.id.gProducts)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gProducts)))
    val gShopName = ViewBindings.findChildViewById<Group>(view, R.id.gShopName)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gShopName)))
    val gStoragePeriod =
        ViewBindings.findChildViewById<Group>(view, R.id.gStoragePeriod)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gStoragePeriod)))
    val gUnavailable = ViewBindings.findChildViewById<Group>(view, R.id.gUnavailable)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gUnavailable)))
    val gWarning = ViewBindings.findChildViewById<Group>(view, R.id.gWarning)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.gWarning)))
    val ivCloseWarning = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCloseWarning)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.ivCloseWarning)))
    val m_delivery_edit = ViewBindings.findChildViewById<ImageView>(view, R.id.m_delivery_edit)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.m_delivery_edit)))
    val m_recipient_edit = ViewBindings.findChildViewById<ImageView>(view, R.id.m_recipient_edit)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.m_recipient_edit)))
    // The four RecyclerView lookups are unconditional. Each list must exist in the layout
    // regardless of the order's data, because this method checks presence before any content is
    // known.
    val rvCancelledProducts = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvCancelledProducts)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.rvCancelledProducts)))
    val rvDeliveries = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDeliveries)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.rvDeliveries)))
    val rvProducts = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvProducts)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.rvProducts)))
    val rvUnavailableProducts =
        ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvUnavailableProducts)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.rvUnavailableProducts)))
    val srlOrder = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.srlOrder)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.srlOrder)))
    val tvCancelDescription =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvCancelDescription)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvCancelDescription)))
    // tvCancelledTitle is verified but not stored. Code holding the binding cannot reach it
    // through the binding, yet deleting it from the layout still breaks binding.
    ViewBindings.findChildViewById<TextView>(view, R.id.tvCancelledTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvCancelledTitle)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvExtend)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvExtend)))
    val tvExtendCancel =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvExtendCancel)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvExtendCancel)))
    val tvOrderDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderDate)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvOrderDate)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderDateTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvOrderDateTitle)))
    val tvOrderDetails =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderDetails)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvOrderDetails)))
    val tvOrderExtend = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderExtend)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvOrderExtend)))
    val tvOrderState = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderState)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvOrderState)))
    // Fetched as a plain View and cast to TextView on the next statement. A different view type
    // under this ID makes that cast throw ClassCastException.
    val tvPassportRequired = ViewBindings.findChildViewById<View>(view, R.id.tvPassportRequired)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvPassportRequired)))
    // The same view object is passed as both constructor arguments, so the passport binding's two
    // slots always refer to one view.
    val passportRequiredBinding = PassportRequiredBinding(tvPassportRequired as TextView,
    	tvPassportRequired)
    val tvPay = ViewBindings.findChildViewById<TextView>(view, R.id.tvPay)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvPay)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvPayTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvPayTitle)))
    val tvPayment = ViewBindings.findChildViewById<TextView>(view, R.id.tvPayment)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvPayment)))
    // tvPaymentTitle is kept for the binding, while tvPayTitle above is only presence-checked.
    // Which views are kept is dictated by the parameters the binding constructors accept.
    val tvPaymentTitle =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvPaymentTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvPaymentTitle)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvProductsTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvProductsTitle)))
    val tvReceivePayment =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvReceivePayment)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvReceivePayment)))
    val tvReceivePaymentTitle =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvReceivePaymentTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvReceivePaymentTitle)))
    val tvRecipient = ViewBindings.findChildViewById<TextView>(view, R.id.tvRecipient)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvRecipient)))
    val tvRecipientPhone =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvRecipientPhone)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvRecipientPhone)))
    val tvRecipientTitle =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvRecipientTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvRecipientTitle)))
    val tvShopName = ViewBindings.findChildViewById<TextView>(view, R.id.tvShopName)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvShopName)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvShopTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvShopTitle)))
    val tvStoragePeriod =
        ViewBindings.findChildViewById<TextView>(view, R.id.tvStoragePeriod)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvStoragePeriod)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvStoragePeriodTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvStoragePeriodTitle)))
    ViewBindings.findChildViewById<TextView>(view, R.id.tvUnavailableTitle)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvUnavailableTitle)))
    val tvWarning = ViewBindings.findChildViewById<TextView>(view, R.id.tvWarning)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.tvWarning)))
    // Divider and spacer lookups from here on mostly keep no reference. The layout must still
    // contain each of them, or the call throws at the first one that is missing.
    ViewBindings.findChildViewById<View>(view, R.id.vCancelTopDivider)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vCancelTopDivider)))
    ViewBindings.findChildViewById<View>(view, R.id.vCancelledTopDivider)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vCancelledTopDivider)))
    // ConfirmDeliveryView is used without an import, so it must be declared in this package. The
    // element under this ID is requested as that class.
    val vConfirmDeliveryButton =
        ViewBindings.findChildViewById<ConfirmDeliveryView>(view, R.id.vConfirmDeliveryButton)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vConfirmDeliveryButton)))
    ViewBindings.findChildViewById<View>(view, R.id.vExtendBottom)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vExtendBottom)))
    ViewBindings.findChildViewById<View>(view, R.id.vOrderDateBottom)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vOrderDateBottom)))
    ViewBindings.findChildViewById<View>(view, R.id.vOrderDateTop)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vOrderDateTop)))
    ViewBindings.findChildViewById<View>(view, R.id.vOrderStateBottomDivider)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vOrderStateBottomDivider)))
    ViewBindings.findChildViewById<View>(view, R.id.vPayBottomDivider)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vPayBottomDivider)))
    ViewBindings.findChildViewById<View>(view, R.id.vPaymentBottom)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vPaymentBottom)))
    ViewBindings.findChildViewById<View>(view, R.id.vPaymentTop)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vPaymentTop)))
    ViewBindings.findChildViewById<View>(view, R.id.vProductsTopDivider)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vProductsTopDivider)))
    // vRecipientBottom is the only one of these bottom/top spacer views that is kept and later
    // passed to the binding.
    val vRecipientBottom = ViewBindings.findChildViewById<View>(view, R.id.vRecipientBottom)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vRecipientBottom)))
    ViewBindings.findChildViewById<View>(view, R.id.vRecipientTop)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vRecipientTop)))
    ViewBindings.findChildViewById<View>(view, R.id.vShopBottom)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vShopBottom)))
    ViewBindings.findChildViewById<View>(view, R.id.vShopTitleTop)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vShopTitleTop)))
    ViewBindings.findChildViewById<View>(view, R.id.vStoragePeriod)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vStoragePeriod)))
    ViewBindings.findChildViewById<View>(view, R.id.vUnavailableTopDivider)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vUnavailableTopDivider)))
    // vgContent is requested as a NestedScrollView. Like the other container IDs, it must name a
    // descendant of the fragment's view rather than that view itself.
    val vgContent = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.vgContent)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vgContent)))
    // Fetched as a plain View because it first serves as the search root for ivCode, tvCode and
    // tvCodeDescription. Its CardView type is enforced only when the nested binding is built.
    val vgIssuingCode = ViewBindings.findChildViewById<View>(view, R.id.vgIssuingCode)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vgIssuingCode)))
    // Searched only inside vgIssuingCode, with the error message built from that container's
    // resources, mirroring the shop-details block.
    val ivCode = ViewBindings.findChildViewById<ImageView>(vgIssuingCode, R.id.ivCode)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(vgIssuingCode.getResources().getResourceName(R.id.ivCode)))
    val tvCode = ViewBindings.findChildViewById<TextView>(vgIssuingCode, R.id.tvCode)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(vgIssuingCode.getResources().getResourceName(R.id.tvCode)))
    ViewBindings.findChildViewById<TextView>(vgIssuingCode, R.id.tvCodeDescription)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(vgIssuingCode.getResources().getResourceName(R.id.tvCodeDescription)))
    // Packs the card and two of its three looked-up children; tvCodeDescription was only checked
    // for presence. If vgIssuingCode is not a CardView, ClassCastException is thrown here, after
    // all earlier lookups have already succeeded.
    val issuingCodeBinding = ImageCardBinding(vgIssuingCode as CardView,
    	ivCode, tvCode)
    val vgNotice = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgNotice)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vgNotice)))
    // vgRoot is a descendant found under view, not view itself. findChildViewById inspects only
    // the children of its root and their subtrees, so the fragment's top-level view can never be
    // matched by ID here.
    val vgRoot = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.vgRoot)
        ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.vgRoot)))
    // The fragment's top-level view must be a LinearLayout, or this cast throws after every lookup
    // has already passed. Arguments are positional and must follow the constructor's parameter
    // order. The shop, passport and issuing-code bindings fill the slots where their container
    // views fall in the lookup order, and views whose lookups were discarded have no slot at all.
    return OrderDetailsBinding(view as LinearLayout,
    	btnCancel,
    	composePickupPointView,
    	cvDelivery,
    	cvHowToGetThere,
    	shopDetailsBinding,
    	cvTopBar,
    	gCancel,
    	gCancelled,
    	gDeliveries,
    	gPay,
    	gPayment,
    	gProducts,
    	gShopName,
    	gStoragePeriod,
    	gUnavailable,
    	gWarning,
    	ivCloseWarning,
    	m_delivery_edit,
    	m_recipient_edit,
    	rvCancelledProducts,
    	rvDeliveries,
    	rvProducts,
    	rvUnavailableProducts,
    	srlOrder,
    	tvCancelDescription,
    	tvExtendCancel,
    	tvOrderDate,
    	tvOrderDetails,
    	tvOrderExtend,
    	tvOrderState,
    	passportRequiredBinding,
    	tvPay,
    	tvPayment,
    	tvPaymentTitle,
    	tvReceivePayment,
    	tvReceivePaymentTitle,
    	tvRecipient,
    	tvRecipientPhone,
    	tvRecipientTitle,
    	tvShopName,
    	tvStoragePeriod,
    	tvWarning,
    	vConfirmDeliveryButton,
    	vRecipientBottom,
    	vgContent,
    	issuingCodeBinding,
    	vgNotice,
    	vgRoot)
  }
}
