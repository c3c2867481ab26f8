package app.navigation

import androidx.datastore.preferences.protobuf.f_2

/**
 * Inclusive marks whether the target screen itself is also removed.
 */
class PopToScreen(screen: f_2, val inclusive: Boolean) :
    app.navigation.ScreenCommand(screen)
