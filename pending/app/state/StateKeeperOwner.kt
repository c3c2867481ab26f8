package app.state

import z6.a_2

/**
 * A state registry that also exposes the state it keeps.
 */
interface StateKeeperOwner: StateRegistry {
    val stateKeeper: a_2
}
