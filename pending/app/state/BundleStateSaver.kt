/*
 * Builds the saved-state Bundle: the dispatcher's state keeper is stored under one fixed key, but
 * only while isSavingAllowed returns true.
 */
package app.state

import android.os.Bundle
import com.arkivanov.essenty.statekeeper.DefaultStateKeeperDispatcher
import n5.c_2

class BundleStateSaver(
    private val isSavingAllowed: () -> Boolean,
    dispatcher: DefaultStateKeeperDispatcher,
) : c_2.b_2 {
    private val dispatcher: StateKeeperOwner = dispatcher

    override fun a(): Bundle {
        val savedState = Bundle()
        // When the gate is false, an empty Bundle is still returned, never null.
        if (isSavingAllowed()) {
            savedState.putParcelable("STATE_KEEPER_STATE", dispatcher.stateKeeper)
        }
        return savedState
    }
}
