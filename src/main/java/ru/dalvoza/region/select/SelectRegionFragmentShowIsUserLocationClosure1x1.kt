/*
 * Writes the captured region into a given Bundle under the key "region".
 */
package ru.dalvoza.region.select

import android.os.Bundle
import ru.dalvoza.presentation.model.MapArea as RegionView

internal class SelectRegionFragmentShowIsUserLocationClosure1x1(private val region: RegionView) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // An existing "region" entry is overwritten.
        bundle.apply { putParcelable("region", region) }
    }
}
