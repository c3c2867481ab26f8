/*
 * A back command with no data; FragmentNavigator2 pops every back stack entry for it.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

class BackCommand2 : Command
