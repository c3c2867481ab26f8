/*
 * Click listener that makes the presenter render shops again and ignores clicks arriving within
 * 500 ms of the last accepted one.
 */
package ru.dalvoza.shops

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedRenderShopsClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ShopsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            // The LongRef holds the earliest accepted time; any listener given the same LongRef
            // shares this deadline.
            lastClickTime.element = currentTime + 500
            fragment.presenter.renderShops()
        }
    }
}
