/*
 * Shows or dismisses the SDK flow bottom sheet in the redirect activity. Each call locks on the
 * activity, so two calls of this lambda can't interleave their checks and adds.
 */
package spay.sdk.internal

import spay.sdk.RedirectActivity

// Shows the SDK flow bottom sheet if it is not there yet, or dismisses it.
internal class RedirectBottomSheetLambda(val activity: RedirectActivity) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        synchronized(activity) {
            if (show) {
                val fragments = activity.supportFragmentManager.fragments
                // The check stops a second sheet from being added. commit is asynchronous, though,
                // so a sheet that was committed but not yet attached won't appear in fragments.
                if (fragments.none { it is SdkFlowBottomSheetFragment }) {
                    activity.supportFragmentManager.beginTransaction()
                        .add(SdkFlowBottomSheetFragment(), "SdkFlowBottomSheetFragment")
                        .commit()
                }
            } else {
                // Only the fragment at index 0 is checked. If another fragment sits there, the
                // sheet stays open.
                val fragments = activity.supportFragmentManager.fragments
                (fragments.getOrNull(0) as? SdkFlowBottomSheetFragment)?.dismiss()
            }
        }
    }
}
