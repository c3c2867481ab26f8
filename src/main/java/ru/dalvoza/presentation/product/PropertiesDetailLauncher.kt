/*
 * Opens the product detail sheet as a child of the product fragment, passing the properties list
 * in its arguments.
 */
package ru.dalvoza.presentation.product

import android.os.Bundle
import android.os.Parcelable
import ru.dalvoza.presentation.product.detail.ProductDetailFragment

internal class PropertiesDetailLauncher(
    private val properties: List<out Parcelable?>,
    private val parentFragment: ProductFragment
) : Runnable {
    override fun run() {
        val fragment = ProductDetailFragment()
        // Any existing arguments are kept and extended; the list is wrapped in an ArrayList, as
        // putParcelableArrayList requires.
        val bundle = (fragment.arguments ?: Bundle()).also { bundle ->
            bundle.putParcelableArrayList("properties", ArrayList(properties))
        }
        fragment.arguments = bundle
        // Shown at once, with no tag.
        fragment.showNow(parentFragment.childFragmentManager, null)
    }
}
