/*
 * A screen command with no screen that carries a target screen tag.
 */
package app.navigation

class BackToScreen(val atScreenTag: String) : app.navigation.ScreenCommand(null)
