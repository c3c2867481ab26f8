/*
 * A screen command that holds a replacement screen, which may be null in the two-argument form.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen

class ReplaceScreen : app.navigation.ScreenCommand {
    constructor(screen: Screen) : super(screen)
    constructor(screen: Screen?, mask: Int) : super(screen)
}
