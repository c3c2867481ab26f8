/*
 * Converts a server UserResponse to the domain User through toUser.
 */
package ru.dalvoza.data.profile

import ru.dalvoza.domain.profile.User

internal object ProfileRepositorySetUserDataClosure2 : (UserResponse) -> User {
    override fun invoke(userResponse: UserResponse): User {
        return userResponse.toUser()
    }
}
