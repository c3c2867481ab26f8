/*
 * Adapts Application.ActivityLifecycleCallbacks to lambdas passed to the constructor, so callers
 * supply only the events they need and the rest default to no-ops. Each override passes its
 * arguments unchanged to the property of the same name, and the class is open so subclasses can
 * override methods directly.
 */
package ru.dalvoza.core.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class SimpleActivityLifecycleCallbacks(
    val onActivityCreated: (Activity, Bundle?) -> Unit = { _: Activity, _: Bundle? -> },
    val onActivityStarted: (Activity) -> Unit = { _: Activity -> },
    val onActivityResumed: (Activity) -> Unit = { _: Activity -> },
    val onActivityPaused: (Activity) -> Unit = { _: Activity -> },
    val onActivityStopped: (Activity) -> Unit = { _: Activity -> },
    val onActivitySaveInstanceState: (Activity, Bundle) -> Unit = { _: Activity, _: Bundle -> },
    val onActivityDestroyed: (Activity) -> Unit = { _: Activity -> }
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?){
        // The explicit invoke is needed because a plain onActivityCreated(...) call resolves to
        // this member function and would recurse forever.
        onActivityCreated.invoke(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity){
        onActivityDestroyed.invoke(activity)
    }

    override fun onActivityPaused(activity: Activity){
        onActivityPaused.invoke(activity)
    }

    override fun onActivityResumed(activity: Activity){
        onActivityResumed.invoke(activity)
    }

    // outState is non-null here, unlike savedInstanceState in onActivityCreated, which matches the
    // lambda's Bundle parameter.
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle){
        onActivitySaveInstanceState.invoke(activity, outState)
    }

    override fun onActivityStarted(activity: Activity){
        onActivityStarted.invoke(activity)
    }

    override fun onActivityStopped(activity: Activity){
        onActivityStopped.invoke(activity)
    }
}
