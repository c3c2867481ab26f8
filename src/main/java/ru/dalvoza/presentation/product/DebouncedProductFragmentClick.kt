/*
 * Click listener that plays the fragment's video preview for its productId, then ignores further
 * clicks for 500 ms of elapsedRealtime; listeners built with the same LongRef share that window.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedProductFragmentClick(
    private val lastClickTime: Ref.LongRef,
    private val productFragment: ProductFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            with(productFragment) {
                videoPreview.playVideo(productId)
            }
        }
    }
}
