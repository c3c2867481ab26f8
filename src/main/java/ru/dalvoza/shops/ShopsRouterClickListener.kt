/*
 * Click listener that makes the fragment's router move forward to the screen built by shopsRouter.
 */
package ru.dalvoza.shops

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import app.navigation.ForwardScreen
import ru.dalvoza.ShopsRouter

class ShopsRouterClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ShopsFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Ignore repeated clicks within 500 ms
        if (currentTime > lastClickTime.element) {
            // Stores a deadline rather than the click time; a click at 2000 ms blocks further
            // clicks until after 2500 ms, including clicks on other listeners sharing this
            // LongRef.
            lastClickTime.element = currentTime + 500
            fragment.findRouter().dispatch(ForwardScreen(fragment.shopsRouter.createShopsScreen()))
        }
    }
}
