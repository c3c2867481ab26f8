/*
 * Click handler that reloads tags through the presenter's onSaveClick, dropping taps that come
 * within 500 ms of the last accepted one.
 */
package ru.dalvoza.favorites.list.change

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class RetryClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ChangeFavoriteListFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime <= lastClickTime.element) return
        lastClickTime.element = elapsedRealtime + 500

        fragment.presenter.onSaveClick()
    }

}
