/*
 * Base of the commands given to CommandRouter.dispatch; screen may be null for commands that need
 * none.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen

open class ScreenCommand(val screen: Screen?)
