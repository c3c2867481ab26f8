/*
 * Click handler that throttles taps on the lists screen and then calls the presenter's
 * showEmptyState.
 */
package ru.dalvoza.favorites.list

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class FavoriteListsAddClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: FavoriteListsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // elapsedRealtime is a monotonic clock. A tap at 1000 ms sets the deadline to 1500, so a
        // tap at 1500 is dropped and one at 1501 goes through.
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500

            fragment.presenter.showEmptyState()
        }
    }
}
