/*
 * ScreenCommand with no screen, which CommandRouter turns into dismissing the dialog tagged
 * tag_new_auth.
 */
package app.navigation

class NewAuthCommand : ScreenCommand(null) {

    val tag = "tag_new_auth"
}
