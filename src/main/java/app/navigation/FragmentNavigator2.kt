/*
 * Carries out navigation commands on one FragmentManager. applyCommands first flushes pending
 * transactions, then handles the commands in array order, turning each command type into fragment
 * add, remove or replace calls, back stack pops, or dialog show and dismiss calls. A screen is
 * used only if it is a BaseDialogArgs, whose getFragment supplies the fragment, and a
 * TaggedFragmentScreen also supplies the fragment tag. addScreen puts new fragments into
 * rootContainerId and stores boolean flags in their arguments. A later addScreen call reads those
 * flags to decide whether to remove an extra fragment.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import screens.BaseDialogArgs

/**
 * containerId is used by ShowScreen and ReplaceRoot, rootContainerId by addScreen and
 * ClearStackCommand, and exitAction by BackCommand when the back stack is empty.
 */
class FragmentNavigator2(
    val fragmentManager: FragmentManager,
    val containerId: Int,
    val rootContainerId: Int,
    val exitAction: () -> Unit,
) : Navigator {

    override fun applyCommands(commands: Array<out Command>) {
        // Runs transactions committed earlier, so the fragments list and back stack count read
        // below are up to date.
        fragmentManager.executePendingTransactions()
        for (command in commands) {
            when (command) {
                is ShowScreen -> {
                    val screen = command.screen
                    // Screens that are not BaseDialogArgs are skipped, and continue moves on to
                    // the next command instead of ending the batch.
                    val wrapper = screen as? BaseDialogArgs ?: continue
                    val screenTag = (screen as? TaggedFragmentScreen)?.tag
                    val transaction = fragmentManager.beginTransaction()
                    // find takes the first visible fragment in the manager's list. It is removed
                    // in the same transaction that adds the new fragment.
                    val fragmentToDetach = fragmentManager.fragments.find { it.isVisible }
                    fragmentToDetach?.let { transaction.remove(it) }
                    transaction.add(containerId, wrapper.getFragment(), screenTag)
                    // The back stack entry is named by the screen's tag, or left unnamed when the
                    // screen has no tag.
                    transaction.addToBackStack(screenTag)
                    transaction.commit()
                }

                is ReplaceRoot -> {
                    val screen = command.screen
                    val wrapper = screen as? BaseDialogArgs ?: continue
                    val transaction = fragmentManager.beginTransaction()
                    // Queues one asynchronous pop per current entry, for example 3 pops for 3
                    // entries. They are queued before the replace transaction is committed.
                    val count = fragmentManager.backStackEntryCount
                    for (i in 0 until count) {
                        fragmentManager.popBackStack()
                    }
                    // The replace is not added to the back stack, so popping cannot bring back the
                    // fragments it replaces.
                    transaction.replace(containerId, wrapper.getFragment(), null)
                    transaction.commit()
                }

                is app.navigation.ShowScreenCommand -> {
                    addScreen(command)
                }

                is PopAll -> {
                    // No action for this command
                }

                is app.navigation.BackCommand2 -> {
                    // The count is read once, and each immediate pop removes one entry, so n
                    // entries take n pops.
                    val count = fragmentManager.backStackEntryCount
                    for (i in 0 until count) {
                        fragmentManager.popBackStackImmediate()
                    }
                }

                is app.navigation.ClearStackCommand -> {
                    // Loops until nothing sits in rootContainerId; with an empty back stack the
                    // fragment stays and the loop stops.
                    while (fragmentManager.findFragmentById(rootContainerId) != null) {
                        if (!fragmentManager.popBackStackImmediate()) break
                    }
                }

                is app.navigation.BackCommand -> {
                    // The flag picks the pop style: true pops synchronously, while false queues
                    // the pop to run later.
                    val fromHardwareBack = command.flag
                    // With no entries left there is nothing to pop, so exitAction is called
                    // instead.
                    if (fragmentManager.backStackEntryCount > 0) {
                        if (fromHardwareBack) {
                            fragmentManager.popBackStackImmediate()
                        } else {
                            fragmentManager.popBackStack()
                        }
                    } else exitAction.invoke()
                }

                is app.navigation.ShowDialog -> {
                    val screen = command.screen
                    val wrapper = screen as? BaseDialogArgs
                    // getFragment is called only to learn the class. The target is any fragment of
                    // that exact class already held by the manager.
                    val fragmentClass = wrapper?.getFragment()?.javaClass
                    val fragmentToShow = if (fragmentClass != null) {
                        fragmentManager.fragments.find { it::class.java == fragmentClass }
                    } else {
                        null
                    }
                    if (fragmentToShow != null) {
                        // Pop fragments from the back stack until we reach the fragment to show
                        while (fragmentManager.backStackEntryCount > 0) {
                            // The last fragment in the manager's list is checked against the
                            // target. The loop also stops when the back stack runs out, even if
                            // the target was never reached.
                            val lastFragment = fragmentManager.fragments.lastOrNull()

                            if (lastFragment == fragmentToShow) {
                                break
                            }
                            fragmentManager.popBackStackImmediate()
                        }
                    } else {
                        // With no matching fragment, exactly one entry is popped.
                        fragmentManager.popBackStackImmediate()
                    }
                }

                is app.navigation.ShowNamedScreen -> {
                    val screen = command.screen
                    val wrapper = screen as? BaseDialogArgs ?: continue
                    // A fragment that is not a DialogFragment throws IllegalArgumentException,
                    // which stops all later commands in the batch.
                    val dialog = wrapper.getFragment() as? DialogFragment
                        ?: throw IllegalArgumentException("Fragment is not a FragmentDialog")
                    // showNow commits the dialog at once under command.tag.
                    dialog.showNow(fragmentManager, command.tag)
                }

                is app.navigation.DismissDialogCommand -> {
                    // If the tag matches nothing, or matches a fragment that is not a
                    // DialogFragment, nothing is dismissed.
                    val dialog = fragmentManager.findFragmentByTag(command.screenTag) as? DialogFragment
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }

                is app.navigation.ShowTaggedScreen -> {
                    // If no fragment has this tag, the command does nothing.
                    val existingDialog = fragmentManager.findFragmentByTag(command.tag)
                    if (existingDialog != null) {
                        val index = fragmentManager.fragments.indexOf(existingDialog)
                        val backstackSize = fragmentManager.fragments.size
                        // Pops size minus index times. For example, 5 fragments with the tagged
                        // one at index 2 give 3 pops.
                        repeat(backstackSize - index) {
                            fragmentManager.popBackStackImmediate()
                        }
                        // The screen is then added again as a non-modal show, which removes the
                        // visible fragment. The queued transaction is run right away.
                        addScreen(
                            app.navigation.ShowScreenCommand(
                                command.screen,
                                false
                            )
                        )
                        fragmentManager.executePendingTransactions()
                    }
                }

                is app.navigation.BackToCommand -> {
                    val existingDialog = fragmentManager.findFragmentByTag(command.atScreenTag)
                    if (existingDialog != null) {
                        // Dialog fragments are left out, so only other fragments are counted. For
                        // example, 4 such fragments with the target at index 1 give 3 pops, the
                        // target included.
                        val list = fragmentManager.fragments.filter { it !is DialogFragment }
                        val index = list.indexOf(existingDialog)
                        val backstackSize = list.size
                        repeat(backstackSize - index) {
                            fragmentManager.popBackStackImmediate()
                        }
                    }
                }

                is app.navigation.EmptyCommand -> {
                    val currentFragment = fragmentManager.findFragmentByTag(null)
                    val fragments = fragmentManager.fragments
                    fragments.indexOf(currentFragment)
                    val targetFragment = fragmentManager.findFragmentByTag(null)
                    if (targetFragment != null) {
                        fragments.indexOf(targetFragment)
                        val existingDialog = fragmentManager.findFragmentByTag(null)
                        if (existingDialog != null) {
                            // Uses the same pop count as BackToCommand, with the fragment found
                            // here as the target.
                            val list = fragmentManager.fragments.filter { it !is DialogFragment }
                            val index = list.indexOf(existingDialog)
                            val backstackSize = list.size
                            repeat(backstackSize - index) {
                                fragmentManager.popBackStackImmediate()
                            }
                        }
                    }
                }

                is app.navigation.ExecutePendingCommand -> {
                    fragmentManager.executePendingTransactions()
                }
            }
        }
    }

    /**
     * Adds the screen's fragment to rootContainerId with an unnamed back stack entry.
     * ShowScreenCommand and ShowTaggedScreen both use it.
     */
    fun addScreen(command: app.navigation.ShowScreenCommand) {
        val screen = command.screen
        val wrapper = screen as? BaseDialogArgs ?: return
        val screenTag = (screen as? TaggedFragmentScreen)?.tag
        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginTransaction()
        // findLast picks the last visible fragment in the list, whereas ShowScreen picks the
        // first.
        val fragmentToDetach = fragmentManager.fragments.findLast { it.isVisible }
        val isModal = command.modal
        // A non-modal show removes that fragment, while a modal show leaves it in place beneath
        // the new one.
        if (!isModal) fragmentToDetach?.let { transaction.remove(it) }
        val fragmentToShow = wrapper.getFragment()

        // Every added fragment gets app_modal_marker set to true. The fragment's existing
        // arguments Bundle is reused, or a new one is created if it has none.
        val argument = fragmentToShow.arguments?.also {
            it.putBoolean("app_modal_marker", true)
        } ?: Bundle().also {
            it.putBoolean("app_modal_marker", true)
        }
        fragmentToShow.arguments = argument


        // Only modal shows set app_transparent_marker, and a later addScreen reads it from the
        // fragment it finds on top.
        if (isModal) {
            val argument = fragmentToShow.arguments?.also {
                it.putBoolean("app_transparent_marker", true)
            } ?: Bundle().also {
                it.putBoolean("app_transparent_marker", true)
            }
            fragmentToShow.arguments = argument
        }

        if (fragmentToDetach != null) {
            val isTransparent = fragmentToDetach.arguments?.getBoolean("app_transparent_marker") == true
            if (isTransparent) {
                // If the top visible fragment was shown modally, the fragment listed just before
                // it is removed as well. For example, with visible fragments at indexes 0 and 1,
                // indexOfLast gives 1, and 0 is removed.
                val visibleFragmentsIndex = fragmentManager.fragments.indexOfLast { it.isVisible } - 1
                fragmentManager.fragments.getOrNull(visibleFragmentsIndex)?.let {
                    transaction.remove(it)
                }
            }
        }

        transaction.add(rootContainerId, fragmentToShow, screenTag)
        // Unlike ShowScreen, the back stack entry here is unnamed even when a tag exists.
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
