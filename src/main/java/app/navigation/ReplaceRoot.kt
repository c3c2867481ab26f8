/*
 * Command that FragmentNavigator handles by clearing the back stack and replacing the container's
 * fragment with screen.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Command

class ReplaceRoot(val screen: Screen) : Command
