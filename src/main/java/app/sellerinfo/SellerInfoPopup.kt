/*
 * Shows a seller's name and registration and contact details in a focusable popup window attached
 * to an anchor view. The constructor inflates the layout once and builds the window. It also
 * derives measure limits from the screen size and registers on the fragment's view lifecycle, so
 * the window is dismissed when that view is destroyed. Each showSellerInfo call refills both
 * texts, re-measures the content within those limits and shows the same window again.
 */
package app.sellerinfo

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.TwoTextBinding
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import ru.dalvoza.domain.cart.ProductSeller
import ru.pridano.customer.R

class SellerInfoPopup(context: Context, fragment: Fragment) : LifecycleObserver {

    private val binding: TwoTextBinding
    private val popupWindow: PopupWindow
    /**
     * Measure limits for the content: at most 80% of the screen width and the full screen height.
     * For example, a 1080 px wide screen gives a limit of 864 px.
     */
    private val widthSpec: Int
    private val heightSpec: Int

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.popup_seller_info, null, false)
        binding = TwoTextBinding.bind(view)

        popupWindow = PopupWindow(context).apply {
            this.contentView = binding.rootView
            this.isFocusable = true
            this.elevation = context.resources.getDimensionPixelSize(R.dimen.seller_info_dialog_elevation).toFloat()
            this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_seller_info_popup)!!)
            // With overlap off, the window is placed next to the anchor rather than over it.
            PopupWindowCompat.setOverlapAnchor(this, false)
        }

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        widthSpec = View.MeasureSpec.makeMeasureSpec((dm.widthPixels * 0.8).toInt(), View.MeasureSpec.AT_MOST)
        heightSpec = View.MeasureSpec.makeMeasureSpec((dm.heightPixels), View.MeasureSpec.AT_MOST)

        // viewLifecycleOwner throws while the fragment has no view, so the popup must be created
        // after the fragment's view exists.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        popupWindow.dismiss()
    }

    fun showSellerInfo(anchor: View, seller: ProductSeller.Full) {
        binding.secondText.text = seller.name

        val context = anchor.context

        var hint = SpannableStringBuilder()

        // The registration number tells the seller's kind: an individual entrepreneur's has 15
        // digits (labelled as such), a company's 13.
        hint = hint.appendField(
            context,
            when (seller.psrn.orEmpty().length) {
                // A psrn of length 3, or a null one (read as ""), takes the generic label. A null
                // psrn then adds no row at all, because appendField skips blank values.
                15 -> context.getString(R.string.seller_info_psrn_ip)
                else -> context.getString(R.string.seller_info_psrn)
            },
            seller.psrn.orEmpty()
        )
            .appendField(context, context.getString(R.string.seller_info_registered_address), seller.contactAddress.orEmpty())
            .appendField(context, context.getString(R.string.seller_info_phone), seller.contactPhone.orEmpty())
            .appendField(context, context.getString(R.string.seller_info_email), seller.contactEmail.orEmpty())

        // trim removes the newline left after the last field; with every field blank, the text
        // ends up empty.
        binding.firstText.text = hint.trim()


        // The content is measured before showing so that the window takes the content's own size,
        // capped at the limits above. A long address wraps within the 80% width instead of
        // widening the window.
        binding.rootView.measure(widthSpec, heightSpec)

        popupWindow.width = binding.rootView.measuredWidth
        popupWindow.height = binding.rootView.measuredHeight

        PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.TOP)
    }

    private fun SpannableStringBuilder.appendField(context: Context, name: String, value: String): SpannableStringBuilder {
        // A blank value drops its label too, so missing details leave no empty row.
        if (value.isBlank()) {
            return this
        }

        // Only the label and its colon get the medium primary appearance; the value keeps the text
        // view's own style. Each row ends with a newline.
        append(name, TextAppearanceSpan(context, R.style.TextAppearance_Medium_Primary), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(":", TextAppearanceSpan(context, R.style.TextAppearance_Medium_Primary), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(" ")
            .append(value)
            .append("\n")
        return this
    }
}
