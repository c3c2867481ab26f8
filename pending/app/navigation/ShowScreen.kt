package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import navcommand.NavCommand

/**
 * FragmentNavigator only handles this if the screen is a BaseDialogArgs; otherwise it is skipped.
 */
class ShowScreen(val screen: f_2) : NavCommand
