/*
 * Singleton ScreenCommand without a screen, which CommandRouter translates into PopScreen.
 */
package app.navigation

object PopCommand : ScreenCommand(null)
