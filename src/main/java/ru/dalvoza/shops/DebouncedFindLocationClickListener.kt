/*
 * Click listener that asks the fragment's presenter to find the location, ignoring any click that
 * comes within 500 ms of the last accepted one.
 */
package ru.dalvoza.shops

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedFindLocationClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ShopsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            // Stores a deadline rather than the click time; listeners sharing this LongRef
            // throttle each other.
            lastClickTime.element = currentTime + 500
            fragment.presenter.onFindLocationClick()
        }
    }
}
