/*
 * A ConstraintLayout inflates a promo-code layout into itself and shows the code and a formatted
 * subtitle from the assigned promo code. The barcode and copy icons start hidden; two boolean
 * properties show them. Clicks on either icon are throttled and passed to a registered callback
 * together with the current promo code. A click does nothing unless both the callback and the
 * promo code are set.
 */
package ru.dalvoza.presentation.promotion.design

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import binding.PromoCodeInfoBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.dalvoza.presentation.promotion.promocode.formatPromoCodeSubtitle
import ru.pridano.customer.R

class PromoCodeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Child views are looked up in order; the id of the first missing one is reported
    private val views: PromoCodeInfoBinding by lazy {
        // id always holds the id being looked up, so the exception names the first missing view.
        var id = R.id.ivBarcode
        val ivBarcode = ViewFinder.findChildViewById<ImageView>(this, id)
        if (ivBarcode != null) {
            id = R.id.ivCopy
            val ivCopy = ViewFinder.findChildViewById<ImageView>(this, id)
            if (ivCopy != null) {
                id = R.id.tvCode
                val tvCode = ViewFinder.findChildViewById<TextView>(this, id)
                if (tvCode != null) {
                    id = R.id.tvDuration
                    val tvDuration = ViewFinder.findChildViewById<TextView>(this, id)
                    if (tvDuration != null) {
                        return@lazy PromoCodeInfoBinding(this, ivBarcode, ivCopy, tvCode, tvDuration)
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Assigning null clears both texts; the views are updated before the backing field is stored.
     */
    var promoCode: PromoCodeItem? = null
        set(value) {
            views.tvCode.text = value?.code
            views.tvDuration.text = value?.formatPromoCodeSubtitle(context)
            field = value
        }

    /**
     * The setter toggles visibility directly, and the init block hides the icon, so the default
     * false matches the screen.
     */
    var showCopyButton: Boolean = false
        set(value) {
            views.ivCopy.isVisible = value
            field = value
        }

    var showCodeButton: Boolean = false
        set(value) {
            views.ivBarcode.isVisible = value
            field = value
        }

    private var callback: PromoCodeCallback? = null

    fun setCallback(callback: PromoCodeCallback) {
        this.callback = callback
    }

    /**
     * Inflation must come before the first access to views, because the lazy lookup searches this
     * layout's children; attachToRoot true adds them straight into this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_promo_code_info, this, true)

        views.ivBarcode.isVisible = false
        views.ivBarcode.setOnClickListener(BarcodeClickListener())

        views.ivCopy.isVisible = false
        views.ivCopy.setOnClickListener(CopyClickListener())
    }

    interface PromoCodeCallback {
        fun onCopyClick(promoCode: PromoCodeItem)
        fun onBarcodeClick(promoCode: PromoCodeItem)
    }

    private inner class BarcodeClickListener : View.OnClickListener {

        // Clicks within 500 ms of the last accepted one are ignored
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            // For example, a click accepted at 1000 sets lastClickTime to 1500; a click at 1500 is
            // rejected because the check is strictly greater, and one at 1501 is accepted.
            if (currentTime > lastClickTime) {
                lastClickTime = currentTime + 500
                // The throttle window is consumed even when the callback or promo code is null and
                // nothing is delivered.
                callback?.let {
                    promoCode?.let { promoCode -> it.onBarcodeClick(promoCode) }
                }
            }
        }
    }

    private inner class CopyClickListener : View.OnClickListener {

        // Clicks within 500 ms of the last accepted one are ignored
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            // Same throttle as the barcode listener, with its own separate lastClickTime.
            if (currentTime > lastClickTime) {
                lastClickTime = currentTime + 500
                callback?.let {
                    promoCode?.let { promoCode -> it.onCopyClick(promoCode) }
                }
            }
        }
    }
}
