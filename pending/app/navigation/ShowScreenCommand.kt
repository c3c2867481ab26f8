package app.navigation

import androidx.datastore.preferences.protobuf.f_2
import commands.NavCommand

/**
 * When modal, the current screen stays attached below the new one.
 */
class ShowScreenCommand(
    val screen: f_2,
    val modal: Boolean,
) : NavCommand
