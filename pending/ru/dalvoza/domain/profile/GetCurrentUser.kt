package ru.dalvoza.domain.profile

import ru.dalvoza.domain.SuspendableSingleUseCase
import yh.v_2

class GetCurrentUser(
        private val userDataSource: ProfileDataSource
) : SuspendableSingleUseCase<User, Unit>() {

    /**
     * Reads the cached user rather than refreshing it from the server.
     */
    override fun createSingle(): v_2<User> {
        return userDataSource.getCachedUsers()
    }
}
