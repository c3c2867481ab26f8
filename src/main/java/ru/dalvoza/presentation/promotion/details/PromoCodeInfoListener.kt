/*
 * Handles promo code widget callbacks: a barcode tap opens the presenter's promo code help, and a
 * copy tap puts the code on the system clipboard under a localized label and shows the fragment's
 * success notice.
 */
package ru.dalvoza.presentation.promotion.details

import android.content.ClipData
import android.content.ClipboardManager
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.promotion.design.PromoCodeInfoView
import ru.pridano.customer.R

class PromoCodeInfoListener(private val fragment: PromotionFragment) : PromoCodeInfoView.PromoCodeCallback {
    override fun onBarcodeClick(promoCode: PromoCodeView) {
        fragment.presenter.showPromoCodeHelp()
    }

    override fun onCopyClick(promoCode: PromoCodeView) {
        val context = fragment.requireContext()
        val label = context.getString(R.string.promo_code_promo_code)
        (context.getSystemService("clipboard") as? ClipboardManager)?.setPrimaryClip(
            ClipData.newPlainText(
                label,
                promoCode.code
            )
        )
        // Shown even when getSystemService gives no ClipboardManager, because the ?. call then
        // skips only the copy.
        fragment.successNotice.show()
    }
}
