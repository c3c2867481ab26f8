/*
 * Debounced retry button on an upload cell, reporting the holder's bindingAdapterPosition to
 * callback.onRetryClick. The renderer shows this button only in the failed state.
 */
package ru.dalvoza.presentation.photo

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class RetryClickListener(
    private val lastClickTime: Ref.LongRef,
    private val delegate: StatePhotoItemDelegate,
    private val holder: StatePhotoItemDelegate.PhotoStateViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            delegate.callback.onRetryClick(holder.bindingAdapterPosition)
        }
    }
}
