/*
 * Command that CommandRouter emits for ShowDialogCommand, carrying the non-null screen to show.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Command

class ShowDialog(val screen: Screen) : Command
