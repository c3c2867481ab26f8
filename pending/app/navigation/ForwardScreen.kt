package app.navigation

import androidx.datastore.preferences.protobuf.f_2

/**
 * Wraps a nullable screen to be shown after the current one.
 */
class ForwardScreen(screen: f_2?) : app.navigation.ScreenCommand(screen)
