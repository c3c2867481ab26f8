/*
 * Wraps a ready-made fragment, and getFragment returns that same instance on every call.
 */
package app.navigation

import androidx.fragment.app.Fragment
import screens.BaseDialogArgs

open class FragmentScreen(val routeFragment: Fragment) : BaseDialogArgs() {
    override fun getFragment(): Fragment = routeFragment
}
