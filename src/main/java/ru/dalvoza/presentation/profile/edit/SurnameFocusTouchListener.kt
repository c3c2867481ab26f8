package ru.dalvoza.presentation.profile.edit

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import ru.dalvoza.domain.profile.suggestions.PersonNameType

/**
 * Tapping the last-name field asks for surname suggestions with its current text.
 */
class SurnameFocusTouchListener(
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
        // Only ACTION_UP acts, one request per tap.
        if (event.action == MotionEvent.ACTION_UP) {
            fragment.requestNameSuggestions(
                fragment.headerViews.etLastName.text.toString(),
                PersonNameType.SURNAME
            )
            // Clears focus so text entry stays with the suggestion flow.
            focusedView.clearFocus()
        }
        // Consumes every touch event, including those ignored above.
        return true
    }
}
