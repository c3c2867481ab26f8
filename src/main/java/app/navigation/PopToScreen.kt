/*
 * A screen command holding a target screen and an inclusive flag.
 */
package app.navigation

import com.github.terrakok.cicerone.Screen

class PopToScreen(screen: Screen, val inclusive: Boolean) :
    app.navigation.ScreenCommand(screen)
