/*
 * Holds a screen and a modal flag; modal keeps the visible fragment beneath it.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Command

class ShowScreenCommand(
    val screen: Screen,
    val modal: Boolean,
) : Command
