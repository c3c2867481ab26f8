/*
 * Tracks the resumed activity through lifecycle callbacks. Each resume replaces the reference, and
 * a pause clears it only when the pausing activity is the one held.
 */
package ru.dalvoza.customer.presentation.main

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks

/**
 * Where the app's modal dialogs are shown: the activity in front, held weakly; [onCreate] has the
 * container follow the app's activities.
 */
class ModalDialogContainerImpl {

    /**
     * Starts empty, so get() returns null until an activity resumes, and again between a pause and
     * the next resume.
     */
    var activityRef: WeakReference<Activity?> = WeakReference(null)

    fun onCreate(application: Application) {
        // The identity check means a pause from any other activity leaves the current reference in
        // place.
        application.registerActivityLifecycleCallbacks(SimpleActivityLifecycleCallbacks(
            onActivityResumed = { activity -> activityRef = WeakReference(activity) },
            onActivityPaused = { activity -> if (activityRef.get() === activity) activityRef = WeakReference(null) }
        ))
    }
}
