/*
 * Debounces the submit button, sending SubmitClicked only once the clock has passed a stored
 * deadline. A missing deadline counts as 0. The deadline lives in a passed-in AtomicReference, so
 * listeners that share it throttle one another.
 */
package ru.dalvoza.presentation.problem

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class SubmitClickListener(
	private val lastClickTime: AtomicReference<Long?>,
	private val viewComponent: ProblemViewComponentImpl
) : View.OnClickListener {

	override fun onClick(@Suppress("UNUSED_PARAMETER") p0: View?) {
		val current = SystemClock.elapsedRealtime()
		val last = lastClickTime.get() ?: 0L
		if (current > last) {
			// Example: a click at 1000 ms sets the deadline to 1500, so a click at 1300 is ignored
			// and one at 1600 goes through.
			lastClickTime.set(current + 500)
			viewComponent.events.accept(ProblemEvent.SubmitClicked)
		}
	}
}
