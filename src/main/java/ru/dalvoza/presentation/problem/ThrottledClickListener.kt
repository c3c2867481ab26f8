/*
 * Throttles the flag toggle the same way, with a 500 ms deadline kept in a shared AtomicReference.
 */
package ru.dalvoza.presentation.problem

import android.app.Activity
import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.presentation.base.extension.hideKeyboard

class ThrottledClickListener(
	private val lastClickTime: AtomicReference<Long?>,
	private val viewComponent: ProblemViewComponentImpl
) : View.OnClickListener {

	override fun onClick(@Suppress("UNUSED_PARAMETER") p0: View?) {
		val current = SystemClock.elapsedRealtime()
		val last = lastClickTime.get() ?: 0L
		if (current > last) {
			lastClickTime.set(current + 500)
			(viewComponent.context as? Activity)?.hideKeyboard()
			// Sends the negation of the view component's current flagged value instead of keeping
			// its own toggle state.
			viewComponent.events.accept(ProblemEvent.FlagToggled(!viewComponent.flagged))
		}
	}
}
