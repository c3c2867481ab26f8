/*
 * Holds the order details screen's views, all passed to the public constructor, which neither
 * finds nor checks them. Most fields are plain views. The Group fields come from ConstraintLayout,
 * whose groups show or hide their referenced views together. cvShopDetails, tvPassportRequired and
 * vPickupCode are not views but bindings of included layouts, so their views are reached through
 * those bindings. vgRoot is a separate ConstraintLayout field, not the value getRoot returns. With
 * so many same-typed parameters in a row, a swapped pair of TextView or Group arguments still
 * compiles, so the caller's order must match the parameter list exactly.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.binding2.ChipsBinding
import app.binding2.ImageCardBinding
import ru.dalvoza.customer.presentation.profile.order.details.ConfirmDeliveryView
import ru.dalvoza.design.TextFieldView
import shared.PassportRequiredBinding

/**
 * The views of layout fragment_order_details (the order details screen), in the order in which
 * OrderDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure finds them.
 */
class FragmentOrderDetailsBinding(
    private val rootView: LinearLayout,
    val btnCancel: TextView,
    val composePickupPointView: ComposeView,
    val cvDelivery: TextFieldView,
    val cvHowToGetThere: TextFieldView,
    val cvShopDetails: ChipsBinding,
    val composeToolbar: ComposeView,
    val gCancel: Group,
    val gCancelled: Group,
    val gDeliveries: Group,
    val gPay: Group,
    val gPayment: Group,
    val gProducts: Group,
    val gShopName: Group,
    val gStoragePeriod: Group,
    val gUnavailable: Group,
    val gWarning: Group,
    val ivCloseWarning: ImageView,
    val mDeliveryEdit: ImageView,
    val mRecipientEdit: ImageView,
    val rvCancelled: RecyclerView,
    val rvDeliveries: RecyclerView,
    val rvPassed: RecyclerView,
    val rvUnavailable: RecyclerView,
    val srlOrder: SwipeRefreshLayout,
    val tvPayUntil: TextView,
    val tvExtendCancel: TextView,
    val tvDate: TextView,
    val tvDeliveryType: TextView,
    val tvOrderExtend: TextView,
    val tvOrderState: TextView,
    val tvPassportRequired: PassportRequiredBinding,
    val tvPay: TextView,
    val tvPrice: TextView,
    val tvPriceTitle: TextView,
    val tvReceivePayment: TextView,
    val tvReceivePaymentTitle: TextView,
    val tvRecipient: TextView,
    val tvRecipientPhone: TextView,
    val tvRecipientTitle: TextView,
    val tvShopName: TextView,
    val tvStoragePeriod: TextView,
    val tvWarning: TextView,
    val vConfirmDeliveryButton: ConfirmDeliveryView,
    val vRecipientBottom: View,
    val svOrder: NestedScrollView,
    val vPickupCode: ImageCardBinding,
    val vgNotice: FrameLayout,
    val vgRoot: ConstraintLayout,
) : ViewBinding {
    // Returns the LinearLayout root with its own type, narrower than ViewBinding's View.
    override fun getRoot(): LinearLayout = rootView
}
