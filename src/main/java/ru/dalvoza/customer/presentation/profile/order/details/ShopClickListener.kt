/*
 * Debounced click listener that opens the info sheet built by shopsRouter.shopInfo. The sheet is
 * always for the one Shop fixed at construction, even if the screen's data changes later.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.domain.shop.Shop

class ShopClickListener(lastClickTime: Ref.LongRef, fragment: OrderDetailsFragment, shop: Shop) : View.OnClickListener {
    val lastClickTime: Ref.LongRef
    val fragment: OrderDetailsFragment
    val shop: Shop

    init {
        this.lastClickTime = lastClickTime
        this.fragment = fragment
        this.shop = shop
    }

    override fun onClick(v: View) {
        val time: Long = SystemClock.elapsedRealtime()
        if (time > lastClickTime.element) {
            lastClickTime.element = time + 500
            // The sheet is shown with showNow under the tag about_shop in the parent fragment
            // manager. getParentFragmentManager throws if the fragment is no longer attached.
            fragment.shopsRouter.shopInfo(shop)
                .showNow(fragment.getParentFragmentManager(), "about_shop")
        }
    }
}
