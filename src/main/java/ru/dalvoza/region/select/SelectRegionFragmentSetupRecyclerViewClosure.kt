/*
 * Forwards a tapped list position to the presenter as the chosen region.
 */
package ru.dalvoza.region.select

import ru.dalvoza.presentation.model.MapArea as RegionView

internal class SelectRegionFragmentSetupRecyclerViewClosure(
    private val fragment: SelectRegionFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Position must be within the adapter's items, or indexing throws; each item must be a
        // MapArea.
        fragment.presenter.onRegionChosen((fragment.adapter.items as List<*>)[position] as RegionView)
    }
}
