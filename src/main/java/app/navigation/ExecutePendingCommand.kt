package app.navigation

import com.github.terrakok.cicerone.Command

/**
 * Runs the fragment manager's pending transactions.
 */
object ExecutePendingCommand : Command
