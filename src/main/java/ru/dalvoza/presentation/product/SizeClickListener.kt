package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class SizeClickListener(
    val lastClickTime: Ref.LongRef,
    val adapter: SizeSelectorAdapter,
    val holder: SizeSelectorAdapter.SizeViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Повторные клики в течение 500 мс игнорируются
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            // This passes the holder's current position, read at click time, so rows that
            // have moved still report the right index.
            adapter.itemClickListener.invoke(holder.bindingAdapterPosition)
        }
    }
}
