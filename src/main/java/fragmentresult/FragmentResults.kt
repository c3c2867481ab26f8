/*
 * Turns an Intent result into a fragment result: the key is the request code as a decimal string,
 * the Bundle its extras.
 */
package fragmentresult

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/**
 * Hands a fragment's result to whoever listens under its request code (as a fragment result key).
 */
object FragmentResults {

    fun deliver(fragment: Fragment, data: Intent) {
        // Without a request code nothing is sent; null extras become an empty Bundle.
        val requestCode = RequestCodes.requestCodeOf(fragment) ?: return
        fragment.setFragmentResult(requestCode.toString(), data.extras ?: Bundle())
    }
}
