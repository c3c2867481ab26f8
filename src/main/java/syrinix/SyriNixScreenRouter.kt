/*
 * Implements the router by returning a nested dialog-arguments class whose fragment is the
 * important dates list.
 */
package syrinix

import ru.dalvoza.syrinix.main.ui.SyriNixListFragment
import screens.BaseDialogArgs

/**
 * The important dates screen that the profile menu opens through [SyriNixRouter] (CustomerApp
 * registers it): the list of the customer's important dates.
 */
class SyriNixScreenRouter : SyriNixRouter {
    /**
     * Each call builds a new SyriNixListScreen, so no arguments are shared between openings.
     */
    override fun createSyriNixScreen(): BaseDialogArgs = SyriNixListScreen()

    class SyriNixListScreen : BaseDialogArgs() {
        override fun createFragment() = SyriNixListFragment()
    }
}
