/*
 * A single-method contract: callers ask it for the dialog arguments that open the important dates
 * screen.
 */
package syrinix

import screens.BaseDialogArgs

/**
 * Opens the important dates (SyriNix) screen from the profile menu; the app registers its
 * implementation with the service locator (SyriNixRouterProperty looks it up there).
 */
interface SyriNixRouter {
    fun createSyriNixScreen(): BaseDialogArgs
}
