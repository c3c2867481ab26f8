/*
 * ScreenCommand with an optional tag, converted by CommandRouter into ShowNamedScreen with the
 * same tag.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen

class ShowNamedCommand(val tag: String?, screen: Screen) : ScreenCommand(screen)
