package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import navcommand.NavCommand

/**
 * The tag is nullable and the screen is required.
 */
class ShowNamedScreen(val tag: String?, val screen: f_2) : NavCommand
