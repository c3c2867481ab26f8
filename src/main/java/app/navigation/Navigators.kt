/*
 * Extension that wraps a FragmentScreen with a target fragment and request code into a
 * TargetedFragmentScreen.
 */
package app.navigation

import androidx.fragment.app.Fragment

fun FragmentScreen.createNavigator(targetFragment: Fragment, requestCode: Int): TargetedFragmentScreen {
    return TargetedFragmentScreen(this, targetFragment, requestCode)
}
