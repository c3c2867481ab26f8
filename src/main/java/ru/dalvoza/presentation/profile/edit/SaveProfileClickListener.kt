/*
 * Saves the edited profile on click, dropping repeat clicks within 500 ms of an accepted one.
 */
package ru.dalvoza.presentation.profile.edit

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.base.extension.hideKeyboard

class SaveProfileClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: EditProfileFragment
) : View.OnClickListener {

    /**
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(currentClickTime + 500L)
            // Hides the keyboard first; a null activity just skips this step.
            fragment.activity?.hideKeyboard()
            // Reads field texts at click time, in the order first name, last name, middle name,
            // email; if the male button is unchecked, including when nothing is chosen, it sends
            // FEMALE.
            fragment.presenter.saveProfile(
                fragment.headerViews.etName.text.toString(),
                fragment.headerViews.etLastName.text.toString(),
                fragment.headerViews.etMiddleName.text.toString(),
                fragment.bottomViews.etEmail.text.toString(),
                if (fragment.bodyViews.rbMale.isChecked) User.Gender.MALE else User.Gender.FEMALE
            )
        }
    }
}
