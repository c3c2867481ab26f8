package app.navigation

import navcommand.NavCommand

/**
 * The flag separates the true and false back cases that the router issues.
 */
class BackCommand(val flag: Boolean) : NavCommand
