/*
 * Debounces clicks on a view through a timestamp holder passed in from outside, so any listener
 * given the same holder shares one window. An accepted click asks the fragment's presenter to
 * clear its products.
 */
package ru.dalvoza.favorites.list.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class FavoriteDebouncedActionListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: FavoriteListDetailsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val longRef = lastClickTime
        // Clicks within 500 ms of the last accepted one are ignored
        if (elapsedRealtime > longRef.element) {
            // This stores the earliest time a click can pass again. For example, a click at 10000
            // ms sets 10500, so clicks at 10400 and 10500 are dropped and one at 10501 passes.
            longRef.element = elapsedRealtime + 500
            fragment.presenter.clearProducts()
        }
    }
}
