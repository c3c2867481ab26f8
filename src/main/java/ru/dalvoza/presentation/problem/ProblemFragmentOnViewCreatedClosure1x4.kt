/*
 * Shows a dialog targeted at the problem fragment with the given request code. While the keyboard
 * listener reports the keyboard as shown, the view posts the showing through a ShowDialogRunnable
 * with a 500 ms delay; otherwise the dialog is shown at once.
 */
package ru.dalvoza.presentation.problem

import android.view.View
import androidx.fragment.app.DialogFragment

class ProblemFragmentOnViewCreatedClosure1x4(
    private val fragment: ProblemFragment,
    private val view: View
) : (DialogFragment, Int, String) -> Unit {

    override fun invoke(dialog: DialogFragment, requestCode: Int, tag: String) {
        val showDialog = {
            dialog.setTargetFragment(fragment, requestCode)
            dialog.showNow(fragment.parentFragmentManager, tag)
        }
        if (fragment.keyboardListener.keyboardShown) {
            // Keyboard is visible: show the dialog after a delay
            view.postDelayed(ShowDialogRunnable(fragment, showDialog), 500L)
        } else {
            showDialog()
        }
    }

}
