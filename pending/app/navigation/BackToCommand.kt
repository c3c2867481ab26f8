package app.navigation

import commands.NavCommand

/**
 * Pops down to and including the non-dialog fragment with this tag.
 */
class BackToCommand(val atScreenTag: String) : NavCommand
