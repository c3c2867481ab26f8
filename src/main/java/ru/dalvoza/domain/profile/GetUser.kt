package ru.dalvoza.domain.profile

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

/**
 * The stored user, or the server's profile when none is stored.
 */
class GetUser(
        private val userDataSource: ProfileDataSource
) : UseCase<Unit, Single<User>>() {
    override fun execute(params: Unit): Single<User> = userDataSource.getUserSingle()
}
