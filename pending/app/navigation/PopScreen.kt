package app.navigation

import navcommand.NavCommand

/**
 * A singleton command that pops a screen.
 */
object PopScreen : NavCommand
