package app.navigation

import androidx.datastore.preferences.protobuf.f_2

/**
 * The tag may be null and is passed on as it is to ShowNamedScreen.
 */
class ShowNamedCommand(val tag: String?, screen: f_2) : ScreenCommand(screen)
