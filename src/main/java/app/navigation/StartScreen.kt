/*
 * A screen command for a FragmentScreen with the fixed beforeScreenTag "start_screen".
 */
package app.navigation

class StartScreen(screen: app.navigation.FragmentScreen) : app.navigation.ScreenCommand(screen) {

    val beforeScreenTag = "start_screen"
}
