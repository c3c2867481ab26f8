/*
 * Activity callback that stores in crashLogger a weak reference to the latest NavigationActivity
 * or subclass, so the logger can reach that activity without keeping it alive.
 */
package ru.dalvoza.customer.presentation.main

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import ru.dalvoza.customer.presentation.NavigationActivity

internal class TransactionTooLargeExceptionLoggerStartLogActivityClosure(
    private val crashLogger: CrashLogger
) : Function2<Activity, Bundle?, Unit> {

    private val activityClass = NavigationActivity::class.java

    override fun invoke(activity: Activity, savedInstanceState: Bundle?) {
        // Subclasses of NavigationActivity match as well, and each match replaces the previous
        // reference.
        if (activityClass.isAssignableFrom(activity.javaClass)) {
            crashLogger.activityRef = WeakReference(activity as FragmentActivity)
        }
    }
}
