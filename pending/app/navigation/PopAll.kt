package app.navigation

import navcommand.NavCommand

/**
 * A command with no payload.
 */
class PopAll : NavCommand
