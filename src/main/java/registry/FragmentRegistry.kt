/*
 * Keeps one process-wide set of live fragments, which fragments add themselves to through
 * register.
 */
package registry

import androidx.fragment.app.Fragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * The app's fragments between their onCreate and onDestroy (base fragments register and remove
 * themselves); weakly held, so a fragment that never reaches onDestroy is not kept alive.
 */
object FragmentRegistry {
    /**
     * The WeakHashMap-backed set is wrapped as synchronized: single calls lock the set, but
     * iterating it needs a manual synchronized block on the set itself.
     */
    val fragments: MutableSet<Fragment> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Fragment, Boolean>()))

    fun register(fragment: Fragment) {
        fragments.add(fragment)
    }
}
