/*
 * Reads back the request code stored in a fragment's arguments, giving null when none is stored
 * rather than getInt's default 0.
 */
package fragmentresult

import androidx.fragment.app.Fragment

/**
 * The request code a fragment was opened with for a result, kept in its arguments.
 */
object RequestCodes {

    const val ARG_REQUEST_CODE = "request_code"

    fun requestCodeOf(fragment: Fragment): Int? =
        fragment.arguments?.takeIf { it.containsKey(ARG_REQUEST_CODE) }?.getInt(ARG_REQUEST_CODE)
}
