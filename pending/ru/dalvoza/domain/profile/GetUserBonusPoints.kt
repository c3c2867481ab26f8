package ru.dalvoza.domain.profile

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataSource
import yh.v_2

class GetUserBonusPoints(
        private val authDataSource: AuthDataSource,
        private val profileDataSource: ProfileDataSource
) : android.support.v4.media.a_2<Double, SharedInstanceHolder>() {
    /**
     * Yields 0.0 when the user is not authorized or the stream completes with no user.
     */
    fun execute(params: SharedInstanceHolder): v_2<Double> {
        return authDataSource.loadProfile()
                .flatMap { isAuthorized ->
                    if (isAuthorized) {
                        profileDataSource.getUserEmailStream()
                                .map { it.bonusPoints }
                                .switchIfEmpty(v_2.i(0.0))
                    } else {
                        v_2.i(0.0)
                    }
                }
    }
}
