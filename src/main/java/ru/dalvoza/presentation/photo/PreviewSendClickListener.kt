/*
 * Debounced send button in the preview fragment. An accepted click calls confirmPhotos() on the
 * fragment's presenter, and clicks within the following 500 ms are ignored.
 */
package ru.dalvoza.presentation.photo

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class PreviewSendClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: PreviewPhotoFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500L
            fragment.presenter.confirmPhotos()
        }
    }
}
