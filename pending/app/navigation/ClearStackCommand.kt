package app.navigation

import navcommand.NavCommand

/**
 * The stack-clearing command carries no data.
 */
class ClearStackCommand : NavCommand
