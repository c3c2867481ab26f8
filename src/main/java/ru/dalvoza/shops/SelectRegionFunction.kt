/*
 * Callback that records the given region as the presenter's selected region.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region

internal class SelectRegionFunction(private val presenter: ShopsPresenter) : (Region) -> Unit {
    override fun invoke(region: Region) {
        presenter.selectedRegion = region
    }
}
