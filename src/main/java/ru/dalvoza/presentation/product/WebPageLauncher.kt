/*
 * Opens a static web page sheet over the product fragment, handing it the URL under the "url"
 * argument key.
 */
package ru.dalvoza.presentation.product

import android.os.Bundle
import ru.dalvoza.presentation.product.guarantee.StaticWebPageFragment

internal class WebPageLauncher(
    private val url: String,
    private val parentFragment: ProductFragment
) : Runnable {
    override fun run() {
        val fragment = StaticWebPageFragment()
        val bundle = (fragment.arguments ?: Bundle()).also { bundle ->
            bundle.putString("url", url)
        }
        fragment.arguments = bundle
        // Attached through the child fragment manager, so the sheet belongs to the product
        // fragment.
        fragment.showNow(parentFragment.childFragmentManager, null)
    }
}
