/*
 * Shows and hides the soft keyboard through InputMethodManager, and casts a fragment's host
 * activity. The activity variant falls back to the decor view when nothing has focus. The fragment
 * variant does nothing once the fragment is detached and has no activity.
 */
package ru.dalvoza.presentation.base.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Focuses [view] and opens the soft keyboard for it. */
fun showKeyboard(view: View) {
    view.requestFocus()
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** The fragment's activity as an AppCompatActivity (for its support action bar). */
fun Fragment.requireAppCompatActivity(): AppCompatActivity = requireActivity() as AppCompatActivity

/** Hides the soft keyboard from this view's window (nothing when there is no view). */
fun View?.hideKeyboard() {
    val view = this ?: return
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 asks for a plain hide of the window that the view's token belongs to.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Hides the soft keyboard of the activity's focused view, else of its window. */
fun Activity.hideKeyboard() = (currentFocus ?: window.decorView).hideKeyboard()

/** Hides the soft keyboard of the fragment's activity. */
fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}
