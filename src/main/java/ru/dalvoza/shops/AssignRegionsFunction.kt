/*
 * Callback that stores a received list of map areas in the presenter's regions field.
 */
package ru.dalvoza.shops

import ru.dalvoza.presentation.model.MapArea

internal class AssignRegionsFunction(private val presenter: ShopsPresenter) : (List<MapArea>) -> Unit {
    override fun invoke(regions: List<MapArea>) {
        presenter.regions = regions
    }
}
