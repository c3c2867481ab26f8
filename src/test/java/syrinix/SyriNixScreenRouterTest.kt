/*
 * The router comes from the SyriNixRouterProperty delegate. The cast to SyriNixRouter fails the
 * test if the delegate yields another router, and the check is made on the fragment of the screen
 * that the router creates.
 */
package syrinix

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.syrinix.main.ui.SyriNixListFragment
import ru.dalvoza.ui.SyriNixRouterProperty

/** The important dates screen under the real App, looked up as the profile menu looks it up (SyriNixRouterProperty). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyriNixScreenRouterTest {

    private val router by SyriNixRouterProperty

    @Test
    fun `the profile menu's important dates entry opens the list of important dates`() {
        assertTrue((router as SyriNixRouter).createSyriNixScreen().getFragment() is SyriNixListFragment)
    }
}
