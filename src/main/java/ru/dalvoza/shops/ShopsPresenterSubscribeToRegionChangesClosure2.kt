/*
 * Gets the region out of a holder, and throws IllegalArgumentException when the holder has no
 * region.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.auth.RegionHolder2

object ShopsPresenterSubscribeToRegionChangesClosure2 : (RegionHolder2) -> Region {
    override fun invoke(holder: RegionHolder2): Region {
        return requireNotNull(holder.region)
    }
}
