/*
 * Yields the user's bonus balance as a Double. The result is 0.0 when loadProfile emits false or
 * when the user stream completes without a user.
 */
package ru.dalvoza.domain.profile

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataSource
import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class GetUserBonusPoints(
        private val authDataSource: AuthDataSource,
        private val profileDataSource: ProfileDataSource
) : UseCase<SharedInstanceHolder, Single<Double>>() {
    /**
     * The SharedInstanceHolder parameter is not read.
     */
    override fun execute(params: SharedInstanceHolder): Single<Double> {
        return authDataSource.loadProfile()
                .flatMap { isAuthorized ->
                    if (isAuthorized) {
                        // switchIfEmpty turns an empty Maybe into 0.0, so this branch emits one
                        // value unless a source fails.
                        profileDataSource.getUserEmailStream()
                                .map { it.balance }
                                .switchIfEmpty(Single.just(0.0))
                    } else {
                        Single.just(0.0)
                    }
                }
    }
}
