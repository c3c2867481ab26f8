package app.navigation

import navcommand.NavCommand

/**
 * A navigation command with no payload.
 */
class EmptyCommand : NavCommand
