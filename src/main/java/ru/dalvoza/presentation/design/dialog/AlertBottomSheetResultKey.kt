/*
 * Routes an alert's answer through the fragment result API instead of a target fragment. One
 * extension stores the key in the alert's arguments; the other listens on the showing fragment's
 * parent manager under that same key. It then turns the stored action name back into a
 * ControlResult.
 */
package ru.dalvoza.presentation.design.dialog

import androidx.fragment.app.Fragment

/**
 * Sends the alert's answer as a fragment result under [resultKey] (the "result_key" argument that
 * the alert's result closure reads) instead of to a target fragment.
 */
fun AlertBottomSheetFragment.setResultKey(resultKey: String) {
    // Keeps any arguments already set and only adds the key; a missing bundle is created first.
    arguments = (arguments ?: android.os.Bundle()).apply { putString("result_key", resultKey) }
}

/**
 * Calls [listener] with the pressed action of an alert that [fragment] showed in its parent
 * fragment manager with [setResultKey] ([resultKey]); null when the alert was dismissed otherwise.
 */
fun AlertBottomSheetFragment.Companion.setResultListener(
    fragment: Fragment,
    resultKey: String,
    listener: (AlertBottomSheetFragment.ControlResult?) -> Unit,
) {
    // The fragment is the lifecycle owner, so results are delivered only while it is at least
    // started; a result without EXTRA_RESULT reaches the listener as null.
    fragment.parentFragmentManager.setFragmentResultListener(resultKey, fragment) { _, result ->
        listener(result.getString(AlertBottomSheetFragment.EXTRA_RESULT)?.let(AlertBottomSheetFragment.ControlResult::valueOf))
    }
}
