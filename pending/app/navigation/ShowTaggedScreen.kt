package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import navcommand.NavCommand

/**
 * The tag goes along with the screen for tagged display.
 */
class ShowTaggedScreen(val tag: String, val screen: f_2) : NavCommand
