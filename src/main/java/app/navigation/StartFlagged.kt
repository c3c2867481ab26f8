/*
 * An extension that turns a flag into one router command for this screen.
 */
package app.navigation

/**
 * Shows this screen through [router]: over the current one when [replaceTop], else pushed on top
 * so that the current screen stays in the back stack.
 */
fun FragmentScreen.startFlagged(replaceTop: Boolean, router: DefaultRouter) {
    // True sends ReplaceScreen(this); false sends PopToScreen(this, false). Either way, only one
    // command is dispatched.
    router.dispatch(if (replaceTop) ReplaceScreen(this) else PopToScreen(this, false))
}
