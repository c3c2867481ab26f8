/*
 * Supplies the data source's favourites load as a Single of Region through the
 * SuspendableSingleUseCase base.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.SuspendableSingleUseCase
import io.reactivex.Single

class AuthObservableUseCase(
    val authDataSource: AuthDataSource,
) : SuspendableSingleUseCase<Region>() {

    /**
     * Both createSingle and fetch call loadFavorites.
     */
    override fun createSingle(): Single<Region> = authDataSource.loadFavorites()

    /**
     * The return type is Any, so callers must cast the result before they can use it as a Single.
     */
    fun fetch(): Any = authDataSource.loadFavorites()

}
