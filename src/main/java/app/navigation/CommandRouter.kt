/*
 * Translates app-level ScreenCommand objects into cicerone Command batches and hands them to
 * BaseRouter's executeCommands. Every registered listener sees the command first; then the when
 * picks the batch by the command's type. A type with no branch reaches only the listeners.
 * Branches that need a screen assert it with !!, so a null screen there throws
 * NullPointerException after the listeners have already run.
 */
package app.navigation

import com.github.terrakok.cicerone.BaseRouter

abstract class CommandRouter : BaseRouter() {

    /**
     * Listeners are called in insertion order on every dispatch, before any navigation; a listener
     * that adds to this list while being called makes forEach throw
     * ConcurrentModificationException.
     */
    val listeners: ArrayList<(ScreenCommand) -> Unit> = ArrayList()

    infix fun <T : ScreenCommand> dispatch(command: T) {
        listeners.forEach {
            it(command)
        }
        val screen = command.screen
        when (command) {
            is ReplaceScreen -> {
                executeCommands(ShowScreen(screen!!))
            }

            is DialogScreenWrapper -> {
                executeCommands(ReplaceRoot(screen!!))
            }

            is PopToScreen -> {
                executeCommands(ShowScreenCommand(screen!!, command.inclusive))
            }

            is ForwardScreen -> {
                // The three commands go in one executeCommands call, so they are applied as a
                // batch in this order: back, show the screen, then pop.
                executeCommands(BackCommand(true), ShowScreenCommand(screen!!, false), PopScreen)
            }

            is NoneScreen -> {
                executeCommands(BackCommand2())
            }

            is RootScreen -> {
                executeCommands(ClearStackCommand())
            }

            is ShowDialogCommand -> {
                executeCommands(ShowDialog(screen!!))
            }

            is EmptyScreen -> {
                executeCommands(BackCommand(true))
            }

            is ExitScreen -> {
                executeCommands(BackCommand(false))
            }

            is ShowNamedCommand -> {
                // The tag may be null and is passed through unchanged.
                executeCommands(ShowNamedScreen(command.tag, screen!!))
            }

            is NewAuthCommand -> {
                executeCommands(DismissDialogCommand(command.tag))
            }

            is StartScreen -> {
                executeCommands(ShowTaggedScreen(command.beforeScreenTag, screen!!))
            }

            is BackToScreen -> {
                executeCommands(BackToCommand(command.atScreenTag))
            }

            is ClearScreen -> {
                // its screen tags are always null, so this command always fails
                throw NullPointerException()
            }

            is PopCommand -> {
                executeCommands(PopScreen)
            }
        }
    }
}
