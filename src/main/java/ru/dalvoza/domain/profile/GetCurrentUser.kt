/*
 * Supplies the current user as a Single taken from the data source's getCachedUsers, through the
 * suspendable single use-case base.
 */
package ru.dalvoza.domain.profile

import ru.dalvoza.domain.SuspendableSingleUseCase
import io.reactivex.Single

class GetCurrentUser(
        private val userDataSource: ProfileDataSource
) : SuspendableSingleUseCase<User>() {

    override fun createSingle(): Single<User> {
        return userDataSource.getCachedUsers()
    }
}
