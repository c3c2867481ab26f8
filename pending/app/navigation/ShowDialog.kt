package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import navcommand.NavCommand

/**
 * This carries the screen that is shown as a dialog.
 */
class ShowDialog(val screen: f_2) : NavCommand
