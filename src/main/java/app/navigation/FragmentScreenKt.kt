/*
 * Extension that wraps the receiver fragment in a new FragmentScreen.
 */
package app.navigation

import androidx.fragment.app.Fragment

fun Fragment.fragmentScreen(): FragmentScreen {
    return FragmentScreen(this)
}
