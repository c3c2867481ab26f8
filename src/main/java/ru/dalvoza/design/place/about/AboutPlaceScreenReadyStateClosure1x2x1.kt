/*
 * A single no-op callback; invoking it has no effect and returns Unit.
 */
package ru.dalvoza.design.place.about

internal object AboutPlaceScreenReadyStateClosure1x2x1 : () -> Unit {
    override fun invoke() = Unit
}
