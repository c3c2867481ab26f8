/*
 * Tracks the resumed activity through application lifecycle callbacks and unwinds the back stack
 * to a chosen activity class. returnToActivity stores the target and finishes the current
 * activity. Each later resume of another class is finished too, until an activity of the target
 * class resumes and clears the target. currentActivity is null between a pause and the next
 * resume.
 */
package ru.dalvoza.presentation.base.navigation

import android.app.Activity
import android.app.Application
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks

class ScreenNavigator(application: Application) {
    var targetActivityClass: Class<*>? = null
    var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(
            SimpleActivityLifecycleCallbacks(onActivityResumed = { activity ->
                currentActivity = activity
                if (targetActivityClass == activity::class.java) {
                    targetActivityClass = null
                } else if (targetActivityClass != null && targetActivityClass != activity::class.java) {
                    activity.finish()
                }
            }, onActivityPaused = {
                currentActivity = null
            })
        )
    }

    /**
     * Brings [activityClass] back to the front: activities above it are finished as they resume
     * (the callback above) until it resumes.
     */
    fun returnToActivity(activityClass: Class<out Activity>) {
        val current = currentActivity
        // When no activity is resumed, the target is still stored, so the next activity that
        // resumes is checked against it.
        if (current == null || current::class.java != activityClass) {
            targetActivityClass = activityClass
            current?.finish()
        }
    }
}
