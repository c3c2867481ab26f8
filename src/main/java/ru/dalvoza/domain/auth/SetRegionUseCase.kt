/*
 * A use case that passes the given Region to saveProfile on the auth data source and returns that
 * Completable as its result.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.InputSource
import io.reactivex.Completable

class SetRegionUseCase(
    private val authDataSource: AuthDataSource
) : InputSource<SetRegionUseCase.RegionParams>() {

    override fun produce(params: RegionParams): Completable {
        return authDataSource.saveProfile(params.region)
    }

    class RegionParams(val region: Region)
}
