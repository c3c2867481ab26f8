/*
 * A state registry that also exposes an Essenty StateKeeper.
 */
package app.state

import com.arkivanov.essenty.statekeeper.StateKeeper

interface StateKeeperOwner: StateRegistry {
    val stateKeeper: StateKeeper
}
