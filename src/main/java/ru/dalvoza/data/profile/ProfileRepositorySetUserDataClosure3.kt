/*
 * Saves the user on the receiver cast to ProfileRepository; any other ProfileDataSource throws
 * ClassCastException.
 */
package ru.dalvoza.data.profile

import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User

internal class ProfileRepositorySetUserDataClosure3(private val receiver: ProfileDataSource) : (User) -> Unit {
    override fun invoke(user: User) {
        (receiver as ProfileRepository).saveUser(user)
    }
}
