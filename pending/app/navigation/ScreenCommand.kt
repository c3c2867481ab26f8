package app.navigation

import androidx.datastore.preferences.protobuf.f_2

/**
 * The screen is nullable because some commands, such as PopCommand, carry none.
 */
open class ScreenCommand(val screen: f_2?)
