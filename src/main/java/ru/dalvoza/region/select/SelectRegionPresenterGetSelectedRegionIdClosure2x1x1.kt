/*
 * Maps a Region to its id for the getSelectedRegionId stream.
 */
package ru.dalvoza.region.select

import ru.dalvoza.domain.auth.Region

internal object SelectRegionPresenterGetSelectedRegionIdClosure2x1x1 : (Region) -> String {

    override fun invoke(region: Region): String {
        return region.id
    }
}
