package ru.dalvoza.presentation.profile.edit

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import ru.dalvoza.domain.profile.suggestions.PersonNameType

/**
 * Tapping the first-name field asks for name suggestions with its current text.
 */
class NameFocusTouchListener(
    val focusedView: EditText,
    val fragment: EditProfileFragment
) : View.OnTouchListener {

    /**
     * @param v The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *        the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Only the finger lift acts, so one tap makes one request.
        if (event.action == MotionEvent.ACTION_UP) {
            fragment.requestNameSuggestions(
                fragment.headerViews.etName.text.toString(),
                PersonNameType.NAME
            )
            // Clears focus, so the field does not enter text editing itself.
            focusedView.clearFocus()
        }
        // Always consumes the event, so the field never handles touches on its own.
        return true
    }
}
