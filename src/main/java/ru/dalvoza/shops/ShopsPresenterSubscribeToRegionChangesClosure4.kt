/*
 * Converts each emitted region to a map area and tells the presenter's view to show that area.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.model.toMapArea

class ShopsPresenterSubscribeToRegionChangesClosure4(
    val presenter: ShopsPresenter
) : (Region) -> Unit {
    override fun invoke(region: Region) {
        val area = region.toMapArea()
        presenter.view.showMapArea(area)
    }
}
