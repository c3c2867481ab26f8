/*
 * Returns, on call, the repository's selected region mapped through SelectedRegionIdFunction,
 * typed as Any so callers must cast it.
 */
package ru.dalvoza.region.select

import java.util.concurrent.Callable

internal class SelectedRegionIdCallable(
    private val presenter: SelectRegionPresenter
) : Callable<Any> {

    override fun call(): Any {
        return presenter.getRegion
            .repository
            .getSelectedRegion()
            .map(SelectedRegionIdFunction)
    }

}
