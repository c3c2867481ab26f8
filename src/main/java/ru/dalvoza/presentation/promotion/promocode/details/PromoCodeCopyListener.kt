/*
 * Copies a promo code's text to the system clipboard when its copy action fires, labelled with a
 * localized string, then shows the fragment's success notice; the barcode action does nothing.
 */
package ru.dalvoza.presentation.promotion.promocode.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.promotion.design.PromoCodeInfoView
import ru.pridano.customer.R

internal class PromoCodeCopyListener(
    private val fragment: PromoCodeDetailsFragment
) : PromoCodeInfoView.PromoCodeCallback {

    override fun onCopyClick(promoCode: PromoCodeView) {
        val context = fragment.requireContext()
        // The as? cast gives null if the service is not a ClipboardManager; then nothing is
        // copied, yet the notice below still shows.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip: ClipData = ClipData.newPlainText(
            context.getString(R.string.promo_code_promo_code),
            promoCode.code
        )
        clipboard?.setPrimaryClip(clip)
        fragment.successNotice.show()
    }

    override fun onBarcodeClick(promoCode: PromoCodeView) {}
}
