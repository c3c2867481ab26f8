/*
 * Declares the callback through which a registered fragment receives results.
 */
package registry

import android.content.Intent

/** A fragment of [FragmentRegistry] that takes a screen's result handed back to it. */
interface RegisteredFragment {
    fun receiveResult(requestCode: Int, data: Intent)
}
