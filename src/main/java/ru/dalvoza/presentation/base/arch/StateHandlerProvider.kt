/*
 * Supplies a state handler typed on Any for both parameters.
 */
package ru.dalvoza.presentation.base.arch

interface StateHandlerProvider {
    fun createStateHandler(): StateHandler<Any, Any>
}
