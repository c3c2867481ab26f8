/*
 * Holds a factory for T, restores T from a nullable Bundle, and applies state to S.
 */
package ru.dalvoza.presentation.base.arch

import android.os.Bundle

abstract class StateHandler<S, T> (val stateFactory: (() -> T)) {
    abstract fun restoreState(source: Bundle?): T?
    abstract fun applyState(target: S)
}
