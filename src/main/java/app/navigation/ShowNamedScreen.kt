/*
 * Command that FragmentNavigator handles by showing screen's fragment as a dialog under tag.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Command

class ShowNamedScreen(val tag: String?, val screen: Screen) : Command
