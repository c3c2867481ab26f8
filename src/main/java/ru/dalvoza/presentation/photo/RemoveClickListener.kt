/*
 * Debounced remove button on an upload cell, reporting the holder's bindingAdapterPosition to
 * callback.onRemoveClick. The delegate attaches this listener only when showRemove is set.
 */
package ru.dalvoza.presentation.photo

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class RemoveClickListener(
    private val lastClickTime: Ref.LongRef,
    private val delegate: StatePhotoItemDelegate,
    private val holder: StatePhotoItemDelegate.PhotoStateViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            delegate.callback.onRemoveClick(holder.bindingAdapterPosition)
        }
    }
}
