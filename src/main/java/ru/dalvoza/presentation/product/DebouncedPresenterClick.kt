package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * After a buy click, further clicks are ignored until 500 ms later, preventing duplicate
 * add-to-cart requests (the presenter's onAddSizeToCartClick).
 */
class DebouncedPresenterClick(
    private val lastClickTime: Ref.LongRef,
    private val productFragment: ProductFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            productFragment.presenter.onAddSizeToCartClick()
        }
    }
}
