package ru.dalvoza.customer.presentation.main

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks as ActivityCallbackDispatcher

/**
 * Crash logger for [android.os.TransactionTooLargeException].
 *
 * When an uncaught exception looks like a too-large Binder transaction, the fragment stack of
 * [activityRef] is reported together with it. The previously installed default handler still runs.
 */
class CrashLogger {

    /** Activity whose fragment stack is reported on such a crash. */
    lateinit var activityRef: WeakReference<FragmentActivity>

    private var installed = false

    /**
     * Registers the activity-lifecycle listener and wraps the current default
     * [Thread.UncaughtExceptionHandler] with a fragment-stack-logging handler.
     */
    fun install(context: Context) {
        // A second install throws IllegalStateException, which prevents the handler from being
        // wrapped twice and reporting each crash twice.
        check(!installed)
        installed = true

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            ActivityCallbackDispatcher(TransactionTooLargeExceptionLoggerStartLogActivityClosure(this))
        )

        // This must be read before the replacement is set, otherwise the new handler would forward
        // to itself.
        val current = Thread.getDefaultUncaughtExceptionHandler()

        // The new handler forwards every exception to the previous [current] handler.
        Thread.setDefaultUncaughtExceptionHandler(FragmentStackExceptionHandler(this, current))
    }

    companion object {
        /**
         * Appends one line per fragment in [list]: its index, [label] and the fragments of its
         * child fragment manager.
         */
        @JvmStatic
        fun StringBuilder.appendFragments(list: List<Fragment>, label: String) {
            // The output has one line per fragment, for example "0(visible): [ChildA, ChildB]".
            // Only the direct children are listed, not deeper levels.
            list.forEachIndexed { index, fragment ->
                append(index)
                append(label)
                append(fragment.childFragmentManager.fragments.toString())
                appendLine()
            }
        }
    }
}
