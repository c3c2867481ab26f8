/*
 * Base for Cicerone screens that are shown as fragments: getFragment delegates to createFragment,
 * which fails unless a subclass overrides it.
 */
package screens

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen

/**
 * A screen that the fragment navigators show as a fragment: [getFragment] gives the fragment to
 * add, built by [createFragment] unless a subclass hands over a fragment of its own.
 */
abstract class BaseDialogArgs : Screen {

    open fun getFragment(): Fragment = createFragment()

    /**
     * A subclass that overrides neither method throws UnsupportedOperationException naming its own
     * class.
     */
    open fun createFragment(): Fragment = throw UnsupportedOperationException("${javaClass.name} builds no fragment")
}
