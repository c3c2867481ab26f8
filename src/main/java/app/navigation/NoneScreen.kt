/*
 * A single shared screen command instance that carries no screen.
 */
package app.navigation

object NoneScreen : app.navigation.ScreenCommand(null)
