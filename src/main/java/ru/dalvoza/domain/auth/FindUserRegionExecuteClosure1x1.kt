/*
 * Logs through qaLogger the region found from device location; a null region prints as null.
 */
package ru.dalvoza.domain.auth

internal class FindUserRegionExecuteClosure1x1(
    private val findUserRegion: FindUserRegionUseCase,
) : (Region?) -> Unit {
    override fun invoke(region: Region?) {
        findUserRegion.qaLogger.d("FindUserRegion: got region using device location: $region")
    }
}
