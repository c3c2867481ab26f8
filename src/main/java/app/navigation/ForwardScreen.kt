/*
 * Wraps a possibly null screen in a screen command without changing it.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen

class ForwardScreen(screen: Screen?) : app.navigation.ScreenCommand(screen)
