/*
 * Command that FragmentNavigator handles by adding screen's fragment over the visible one onto the
 * back stack.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Command

class ShowScreen(val screen: Screen) : Command
