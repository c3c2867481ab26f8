/*
 * A screen command with no screen that takes no constructor arguments.
 */
package app.navigation

class ClearScreen protected constructor() : app.navigation.ScreenCommand(null)
