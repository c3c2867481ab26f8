/*
 * Click handler that accepts at most one tap per 500 ms. It returns the fragment's selected
 * segments as a successful filter result, then asks the fragment's router to leave the screen.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.os.SystemClock
import android.view.View
import app.navigation.ExitScreen
import kotlin.jvm.internal.Ref

class ApplyFiltersClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: FiltersFragment
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            // Moving the threshold 500 ms ahead drops repeat taps: a tap at 1000 blocks every tap
            // up to and including 1500.
            lastClickTime.element = currentTime + 500

            FiltersFragment.paymentResult.setResult(fragment, FilterResult.Success(fragment.selectedSegments))
            val router = fragment.findRouter()
            router.dispatch(ExitScreen)
        }
    }
}
