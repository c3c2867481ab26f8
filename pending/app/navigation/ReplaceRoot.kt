package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import navcommand.NavCommand

/**
 * FragmentNavigator pops every back-stack entry before it sets this screen.
 */
class ReplaceRoot(val screen: f_2) : NavCommand
