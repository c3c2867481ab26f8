package app.navigation

import commands.NavCommand

/**
 * Dismisses the dialog found under this tag; a missing one is ignored.
 */
class DismissDialogCommand(val screenTag: String?) : NavCommand
