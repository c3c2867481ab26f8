/*
 * Reports whether a user region is selected by loading favorites: any loaded result means true,
 * RegionNotSelectException means false, and every other error stays an error.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

class IsRegionSelected(
    val authDataSource: AuthDataSource,
) : UseCase<SharedInstanceHolder, Single<Boolean>>() {
    override fun execute(params: SharedInstanceHolder): Single<Boolean> = authDataSource.loadFavorites()
        .map { true } // User region is selected
        .onErrorResumeNext { throwable ->
            when (throwable) {
                is RegionNotSelectException -> Single.just(false)
                else -> Single.error(throwable)
            }
        }
}
