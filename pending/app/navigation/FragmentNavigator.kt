package app.navigation

import androidx.fragment.app.d0_2
import navcommand.NavCommand
import navcore.Navigator
import navscreen.BaseDialogArgs
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.pridano.customer.R

class FragmentNavigator(
    val fragmentManager: d0_2,
    val exitAction: () -> Unit
) : Navigator {

    val containerId: Int = R.id.vgContainer

    /**
     * A null batch is ignored, and unknown command types throw UnsupportedOperationException.
     */
    override fun applyCommands(commands: Array<out NavCommand>?) {
        if (commands == null) {
            return
        }
        fragmentManager.A()
        for (command in commands) {
            when (command) {
                is ShowScreen -> {
                    val screen = command.screen as? BaseDialogArgs ?: continue
                    val tag = (command.screen as? TaggedFragmentScreen)?.tag
                    androidx.fragment.app.a_2(fragmentManager)
                        .apply {
                            // The first visible fragment is hidden so the new one becomes the only
                            // one showing.
                            val currentFragment = fragmentManager.c.f()
                                .firstOrNull { it.isVisible }
                            if (currentFragment != null) {
                                j(currentFragment)
                            }
                            d(containerId, screen.createFragment(), tag, 1)
                            // The same tag serves as the fragment tag and the back-stack name, so
                            // it may be null.
                            c(tag)
                            g(false)
                        }
                }

                is ReplaceRoot -> {
                    val screen = command.screen as? BaseDialogArgs ?: continue
                    androidx.fragment.app.a_2(fragmentManager)
                        .apply {
                            // Each loop pops one entry, running as many times as the back stack is
                            // deep.
                            repeat(fragmentManager.E()) {
                                fragmentManager.v(fragmentManager.p_2(-1, 0), false)
                            }
                            e(containerId, screen.createFragment(), null)
                            g(false)
                        }
                }

                is BackCommand -> {
                    val currentFragment = fragmentManager.c.f().findLast { it.isVisible && it is BackPressHandler }
                    // The last visible BackPressHandler gets the first chance to consume the
                    // press; if it does not, the stack is popped, or exitAction runs when the
                    // stack is empty.
                    if ((currentFragment as? BackPressHandler)?.consumeBackPress() != true) {
                        if (fragmentManager.E() > 0) {
                            fragmentManager.P()
                        } else {
                            exitAction()
                        }
                    }
                }

                else -> throw UnsupportedOperationException("Command $command")
            }
        }
    }
}
