/*
 * Finds the screen waiting for a fragment's result and hands the result to it directly, when that
 * screen takes results through the registry interface.
 */
package results

import android.content.Intent
import androidx.fragment.app.Fragment
import activityresult.resultHostOf
import registry.RegisteredFragment

/**
 * The screen that opened this one for a result (its target fragment, or the host of
 * [activityresult.startForResult]) and takes results only as a [RegisteredFragment]
 * (through [RegisteredFragment.receiveResult], once it is visible again; it has no
 * onActivityResult of its own), or null: a target that handles onActivityResult gets it there.
 */
fun Fragment.findResultTarget(): RegisteredFragment? {
    // The target fragment wins over the host recorded by resultHostOf; with neither, there is no
    // target.
    val target = targetFragment ?: resultHostOf(this)?.first ?: return null
    if (target !is RegisteredFragment) return null
    // getMethod finds the public onActivityResult, inherited ones included, and its declaring
    // class tells which class last overrides it.
    val handler = target.javaClass.getMethod(
        "onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java
    )
    return target.takeIf { handler.declaringClass == Fragment::class.java }
}

/** Hands [data] to [findResultTarget] under this screen's request code. */
fun Fragment.deliverResult(data: Intent) {
    // The request code comes from the pair resultHostOf records when there is one, else from
    // targetRequestCode; with no target nothing is delivered.
    findResultTarget()?.receiveResult(resultHostOf(this)?.second ?: targetRequestCode, data)
}
