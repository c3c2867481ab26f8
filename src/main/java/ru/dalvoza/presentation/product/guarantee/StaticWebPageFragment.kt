/*
 * Bottom sheet that shows a WebView and loads the page whose address comes from the fragment
 * arguments under KEY_URL; zoom is turned off before loading.
 */
package ru.dalvoza.presentation.product.guarantee

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.feature_product.databinding.FragmentProductGuaranteeBinding
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class StaticWebPageFragment: AlertBottomSheetFragment() {

    companion object {
        const val KEY_URL = "url"
    }

    override val layoutRes: Int = R.layout.fragment_product_guarantee

    /**
     * The binding is bound from the view with the wvGuarantee id.
     */
    private val views by viewBinding(FragmentProductGuaranteeBinding::bind, R.id.wvGuarantee)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views.wvGuarantee.settings.setSupportZoom(false)
        // If the arguments bundle or the key is missing, the result is an empty string rather than
        // null, so loadUrl is still called.
        val url = arguments?.getString(KEY_URL).orEmpty()
        views.wvGuarantee.loadUrl(url)
    }

}
