package app.navigation

import commands.NavCommand

/**
 * Pops every back stack entry immediately when applied.
 */
class BackCommand2 : NavCommand
