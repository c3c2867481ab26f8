package app.navigation

import androidx.datastore.preferences.protobuf.f_2

/**
 * CommandRouter turns this into ShowDialog and needs the screen to be non-null.
 */
class ShowDialogCommand(screen: f_2?) : ScreenCommand(screen)
