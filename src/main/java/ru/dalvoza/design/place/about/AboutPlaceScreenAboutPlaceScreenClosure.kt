/*
 * Returns the runtime class of a state, so any two Ready values give equal results.
 */
package ru.dalvoza.design.place.about

internal object AboutPlaceScreenAboutPlaceScreenClosure : (AboutPlaceState) -> Class<AboutPlaceState> {
    override fun invoke(state: AboutPlaceState): Class<AboutPlaceState> = state.javaClass
}
