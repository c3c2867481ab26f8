/*
 * At construction, sets the target fragment and request code on the wrapped fragment, changing
 * that shared instance, then wraps it.
 */
package app.navigation

import androidx.fragment.app.Fragment

class TargetedFragmentScreen(
    supportScreen: FragmentScreen,
    targetFragment: Fragment,
    requestCode: Int,
) : FragmentScreen(
    supportScreen.routeFragment.apply {
        this.setTargetFragment(targetFragment, requestCode)
    }
)
