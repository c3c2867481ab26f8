/*
 * Debounced tap on a whole upload cell, forwarding the holder's bindingAdapterPosition to the
 * delegate's callback.onItemClick. The delegate marks the cell clickable only for UPLOADED items.
 */
package ru.dalvoza.presentation.photo

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class PreviewItemClickListener(
    private val lastClickTime: Ref.LongRef,
    private val delegate: StatePhotoItemDelegate,
    private val holder: StatePhotoItemDelegate.PhotoStateViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            delegate.callback.onItemClick(holder.bindingAdapterPosition)
        }
    }
}
