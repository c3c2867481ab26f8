/*
 * Final step of cart restore: pairs the captured userId with the change flag in an AuthSession.
 */
package ru.dalvoza.domain.auth

class CartChangedSessionMapper(
        private val userId: String
) : (Boolean) -> AuthSession {
    override fun invoke(isCartChanged: Boolean): AuthSession = AuthSession(
            userId,
            isCartChanged
    )
}
