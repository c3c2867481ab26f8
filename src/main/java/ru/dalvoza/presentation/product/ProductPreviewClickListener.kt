/*
 * Debounced click handler for preview images, forwarding the holder's current adapter position to
 * the adapter's itemClickListener.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ProductPreviewClickListener(
    lastClickTime: Ref.LongRef,
    adapter: ProductPreviewAdapter,
    holder: ProductPreviewAdapter.ProductPreviewViewHolder
) : View.OnClickListener {

    private val lastClickTime = lastClickTime;
    private val adapter = adapter;
    private val holder = holder;


    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored.
        if (now > lastClickTime.element) {
            // Blocks until now + 500: after a click accepted at 2000, later clicks pass only once
            // the clock exceeds 2500.
            lastClickTime.element = now + 500
            adapter.itemClickListener(holder.bindingAdapterPosition)
        }
    }


}
