/*
 * Wraps a signed-in User so CheckDataSource.setAuthorized can receive it.
 */
package app.checkout

import ru.dalvoza.domain.profile.User

data class Authorized(
    val user: User,
)
