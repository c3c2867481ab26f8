/*
 * Debounces add-photo cell clicks. A click reaches the delegate's onItemClickListener only after
 * the time stored in the LongRef, and each accepted click pushes that time 500 ms ahead.
 */
package ru.dalvoza.presentation.photo

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class PhotoGridClickListener(
    private val lastClickTime: Ref.LongRef,
    private val callback: AddPhotoDelegate,
    private val holder: AddPhotoDelegate.AddPhotoViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            callback.onItemClickListener(holder.c())
        }
    }
}
