/*
 * The count goes up on every start and down on every stop. The stoppedInBackground flag keeps the
 * app's very first start from calling presenter.start(), so start() only ever follows an earlier
 * stop().
 */
package ru.dalvoza.customer.presentation

import android.app.Activity
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks

/**
 * Counts the app's started activities: when the last one stops (the app goes to the background)
 * the presenter stops, and it starts again when an activity starts after that.
 */
class ForegroundTracker(private val presenter: CustomerPresenter) : SimpleActivityLifecycleCallbacks() {

    private var startedActivities = 0
    private var stoppedInBackground = false

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1 && stoppedInBackground) {
            stoppedInBackground = false
            presenter.start()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities == 0) {
            presenter.stop()
            stoppedInBackground = true
        }
    }
}
