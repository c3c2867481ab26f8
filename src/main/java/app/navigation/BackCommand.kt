/*
 * Command asking the navigator to go back; FragmentNavigator never reads flag.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class BackCommand(val flag: Boolean) : Command
