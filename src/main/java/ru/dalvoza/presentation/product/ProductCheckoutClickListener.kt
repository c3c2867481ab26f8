/*
 * Debounces taps on the checkout control to one per 500 ms, then has the fragment's presenter
 * refresh the product, choosing the path from what the presenter already holds or from how the
 * screen was opened.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ProductCheckoutClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: ProductFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Повторные клики в течение 500 мс игнорируются
        if (elapsedRealtime > lastClickTime.element) {
            // Stores the next accepted time: a tap at 1000 ms sets 1500, so a later tap at 1400 or
            // at 1500 is dropped.
            lastClickTime.element = elapsedRealtime + 500L
            fragment.presenter.also { presenter ->
                when {
                    // Only the first matching branch runs, and if none matches the tap does
                    // nothing.
                    presenter.hasProduct -> {
                        presenter.getProductInternal(productId = presenter.product.article, doSearch = true, reloadProduct = false)
                        presenter.getRecommendedProducts()
                    }
                    presenter.arguments is ProductSelector.FromArticle -> {
                        presenter.getProductInternal(productId = presenter.arguments.article, doSearch = false, reloadProduct = true)
                    }
                    presenter.arguments is ProductSelector.FromProduct -> {
                        presenter.subscribeToChanges()
                    }
                }
            }
        }
    }
}
