/*
 * Binds a layout whose root is the guarantee WebView itself, so bind only casts and getRoot
 * returns that same view.
 */
package ru.dalvoza.feature_product.databinding

import android.view.View
import android.webkit.WebView
import androidx.viewbinding.ViewBinding

/** The views of layout fragment_product_guarantee: the guarantee's web page (bound from the page itself). */
class FragmentProductGuaranteeBinding private constructor(val wvGuarantee: WebView) : ViewBinding {
    override fun getRoot(): View = wvGuarantee

    companion object {
        /**
         * Throws ClassCastException unless the view is a WebView.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentProductGuaranteeBinding(rootView as WebView)
    }
}
