/*
 * Sends the email field's text to the presenter's password check on click, dropping repeat clicks
 * within 500 ms.
 */
package ru.dalvoza.presentation.profile.edit

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class CheckPasswordClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: EditProfileFragment
) : View.OnClickListener {

    /**
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        val currentClickTime = SystemClock.elapsedRealtime()
        // A null stamp counts as 0, and the stored value is the accepted time plus 500.
        if (currentClickTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(currentClickTime + 500L)
            fragment.presenter.checkPassword(fragment.bottomViews.etEmail.text.toString())
        }
    }
}
