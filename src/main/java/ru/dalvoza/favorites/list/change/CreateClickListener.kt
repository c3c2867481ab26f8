/*
 * Click handler for the main action that ignores taps within 500 ms of the last accepted one, then
 * hides the keyboard and calls the presenter's onDismiss.
 */
package ru.dalvoza.favorites.list.change

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.base.extension.hideKeyboard

internal class CreateClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ChangeFavoriteListFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime <= lastClickTime.element) return
        lastClickTime.element = elapsedRealtime + 500

        fragment.hideKeyboard()
        fragment.presenter.onDismiss()
    }

}
