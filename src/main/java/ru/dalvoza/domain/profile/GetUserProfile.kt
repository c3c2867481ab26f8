package ru.dalvoza.domain.profile

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

/**
 * Takes no parameters and yields the seconds left before another email change may be asked for
 * (the edit profile screen's change email timer).
 */
class GetUserProfile(
        private val profileDataSource: ProfileDataSource
) : UseCase<SharedInstanceHolder, Single<UserId>>() {

    override fun execute(params: SharedInstanceHolder): Single<UserId> = profileDataSource.getChangeEmailTimeout()
}
