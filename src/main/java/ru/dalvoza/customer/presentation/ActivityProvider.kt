/*
 * Tracks the most recently resumed activity. currentActivity is null before any activity resumes
 * and after the held one is destroyed or collected.
 */
package ru.dalvoza.customer.presentation

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks

/**
 * Knows the app's current (last resumed) activity, held weakly so that it is not kept alive.
 */
class ActivityProvider(val application: Application) : SimpleActivityLifecycleCallbacks() {

    private var current = WeakReference<Activity>(null)

    val currentActivity: Activity?
        get() = current.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when the destroyed activity is the one held. For example, if A
        // resumes, then B resumes, then A is destroyed, B stays current.
        if (current.get() === activity) current = WeakReference(null)
    }
}
