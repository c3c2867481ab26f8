/*
 * Hides the soft keyboard for the window that a given view belongs to, through the platform input
 * method service.
 */
package app.di3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ResponseUtil {
    /** Hides the soft keyboard that [view] of [activity] holds. */
    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View) {
        // The system service is looked up on every call, and the cast relies on
        // INPUT_METHOD_SERVICE returning an InputMethodManager.
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view only serves to give the window token. The flags argument 0 adds no extra
        // conditions to the hide.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
