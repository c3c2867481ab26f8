/*
 * Applies cicerone commands through fragmentManager to fragments in the R.id.vgContainer view.
 * Each batch first flushes pending transactions, then handles its commands in order. Shown screens
 * are added over the visible fragment and recorded on the back stack, and a root replacement
 * clears the back stack first. Back presses go to a visible BackPressHandler before popping or
 * calling exitAction, and named screens open or dismiss as dialogs. Screens that are not
 * BaseDialogArgs are skipped, and any other command type throws UnsupportedOperationException.
 */
package app.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import screens.BaseDialogArgs
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.pridano.customer.R

class FragmentNavigator(
    val fragmentManager: FragmentManager,
    val exitAction: () -> Unit
) : Navigator {

    val containerId: Int = R.id.vgContainer

    override fun applyCommands(commands: Array<out Command>) {
        if (commands == null) {
            return
        }
        // Flushing first makes fragments and backStackEntryCount reflect earlier commits, which
        // the visibility and count checks below depend on.
        fragmentManager.executePendingTransactions()
        for (command in commands) {
            when (command) {
                is ShowScreen -> {
                    // continue skips only this command; the rest of the batch still runs.
                    val screen = command.screen as? BaseDialogArgs ?: continue
                    val tag = (command.screen as? TaggedFragmentScreen)?.tag
                    fragmentManager.beginTransaction()
                        .apply {
                            // Only the first visible fragment is hidden, so the previous screen
                            // stays in the manager and is shown again when this entry is popped.
                            val currentFragment = fragmentManager.fragments
                                .firstOrNull { it.isVisible }
                            if (currentFragment != null) {
                                hide(currentFragment)
                            }
                            add(containerId, screen.getFragment(), tag)
                            // The back-stack entry gets the same tag, which is null for screens
                            // that are not TaggedFragmentScreen.
                            addToBackStack(tag)
                            commit()
                        }
                }

                is ReplaceRoot -> {
                    val screen = command.screen as? BaseDialogArgs ?: continue
                    fragmentManager.beginTransaction()
                        .apply {
                            // popBackStack is asynchronous, so each call queues one pop, one per
                            // entry counted when the loop starts.
                            repeat(fragmentManager.backStackEntryCount) {
                                fragmentManager.popBackStack()
                            }
                            replace(containerId, screen.getFragment(), null)
                            commit()
                        }
                }

                is BackCommand -> {
                    // findLast picks the last visible handler in fragments order when several are
                    // visible.
                    val currentFragment = fragmentManager.fragments.findLast { it.isVisible && it is BackPressHandler }
                    // A null handler and a false result both fall through to the default handling;
                    // only true stops it.
                    if ((currentFragment as? BackPressHandler)?.consumeBackPress() != true) {
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStack()
                        } else {
                            // With an empty back stack there is nothing to pop, so leaving is
                            // delegated to exitAction.
                            exitAction()
                        }
                    }
                }

                // A sheet (the sign-in sheet, its links) shows over the screens, as a tab's navigator shows it.
                is ShowNamedScreen -> {
                    // showNow commits the dialog at once; a fragment that is not a DialogFragment
                    // throws ClassCastException.
                    val screen = command.screen as? BaseDialogArgs ?: continue
                    (screen.getFragment() as DialogFragment).showNow(fragmentManager, command.tag)
                }

                is DismissDialogCommand -> (fragmentManager.findFragmentByTag(command.screenTag) as? DialogFragment)?.dismiss()

                else -> throw UnsupportedOperationException("Command $command")
            }
        }
    }
}
