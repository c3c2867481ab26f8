/*
 * Retry button handler that reloads the filters through the fragment's presenter and ignores taps
 * within 500 ms of the last accepted one.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class RetryClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: FiltersFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500

            fragment.presenter.getFilters()
        }
    }
}
