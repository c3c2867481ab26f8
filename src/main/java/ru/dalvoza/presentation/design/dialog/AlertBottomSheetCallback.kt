/*
 * Reacts to the alert sheet's drag and state changes for AlertBottomSheetFragment: sliding can
 * close the dialog, reaching STATE_HIDDEN dismisses the fragment, and without a visible cancel
 * action drags are snapped back to expanded.
 */
package ru.dalvoza.presentation.design.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AlertBottomSheetCallback(
    private val fragment: AlertBottomSheetFragment,
    private val behaviour: AlertBottomSheetBehaviour<*>
) : BottomSheetBehavior.BottomSheetCallback() {
    private var dismissPending = false
    /**
     * Read once at construction, so later changes to cancel visibility are not seen here.
     */
    private val cancelable = fragment.cancelVisible()
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (fragment.dismissOnSlide) {
            if (behaviour.isHideable && (slideOffset <= -0.1f)) {
                fragment.closeDialog()
            } else if (slideOffset <= 0.1f) {
                fragment.closeDialog()
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The context check skips dismissal once the fragment is no longer attached.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && fragment.context != null) {
            fragment.dismissAllowingStateLoss()
        }
        if (!cancelable) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // Without a visible cancel action any drag is forced back to expanded, so the user
                // cannot swipe the sheet away.
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (!dismissPending && newState == BottomSheetBehavior.STATE_EXPANDED) {
                fragment.view?.post {
                    dismissPending = false
                }
            }
            if (dismissPending && behaviour.isHideable && newState == BottomSheetBehavior.STATE_EXPANDED) {
                behaviour.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }
}
