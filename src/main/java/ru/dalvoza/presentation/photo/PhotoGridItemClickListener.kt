/*
 * Debounces item clicks for the photo list. An accepted tap passes the holder's current
 * bindingAdapterPosition to the adapter's itemClickListener. For example, a tap accepted at 10000
 * ms blocks further taps until after 10500 ms.
 */
package ru.dalvoza.presentation.photo

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class PhotoGridItemClickListener(
    private val lastClickTime: Ref.LongRef,
    private val adapter: PhotoAdapterDelegate,
    private val holder: PhotoAdapterDelegate.PhotoViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            adapter.itemClickListener(holder.bindingAdapterPosition)
        }
    }
}
