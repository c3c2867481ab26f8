/*
 * After a user update, emits to userUpdates subscribers, then sets the user cache timestamp to
 * zero.
 */
package ru.dalvoza.data.profile

import ru.dalvoza.domain.profile.User

internal class ProfileRepositorySetUserDataClosure4(private val repository: ProfileRepository) : (User) -> Unit {
    override fun invoke(user: User) {
        repository.userUpdates.onNext(Unit)
        repository.userCache.timestamp.set(0L)
    }
}
