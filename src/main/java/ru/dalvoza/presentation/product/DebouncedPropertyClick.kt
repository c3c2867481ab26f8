/*
 * Click listener for a video preview item that passes the holder's current bindingAdapterPosition
 * to the adapter's itemClickListener, at most once per 500 ms window kept in the shared LongRef.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedPropertyClick(
    private val lastClickTime: Ref.LongRef,
    private val owner: ProductVideoPreviewAdapter,
    private val holder: ProductVideoPreviewAdapter.VideoPreviewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            with(owner) { itemClickListener(holder.bindingAdapterPosition) }
        }
    }
}
