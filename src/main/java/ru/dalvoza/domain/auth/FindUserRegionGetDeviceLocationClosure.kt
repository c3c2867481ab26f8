/*
 * Maps a device location to the closest given region; findClosestRegion runs inside
 * Single.fromCallable, so its exceptions become Single errors.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Single
import locationdata.LocationWrapper

internal class FindUserRegionGetDeviceLocationClosure(
    private val findUserRegion: FindUserRegionUseCase,
    private val regions: List<Region>,
) : (LocationWrapper) -> Single<Region?> {
    override fun invoke(loc: LocationWrapper): Single<Region?> {
        val location = loc.location
        return Single.fromCallable {
            findUserRegion.findClosestRegion(regions, location)
        }
    }
}
