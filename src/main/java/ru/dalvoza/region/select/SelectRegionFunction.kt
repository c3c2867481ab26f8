/*
 * Selects a region id on the view, which must be a SelectRegionView or the cast throws.
 */
package ru.dalvoza.region.select

import ru.dalvoza.presentation.base.MvpView2

internal class SelectRegionFunction(
    private val view: MvpView2
) : (String) -> Unit {

    override fun invoke(p1: String) {
        (view as SelectRegionView).selectRegion(p1)
    }

}
