/*
 * ScreenCommand that CommandRouter converts to ShowDialog, throwing NullPointerException if screen
 * is null.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen

class ShowDialogCommand(screen: Screen?) : ScreenCommand(screen)
