/*
 * Command that CommandRouter emits for StartScreen, pairing a non-null tag with the screen.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Command

class ShowTaggedScreen(val tag: String, val screen: Screen) : Command
