package ru.dalvoza.domain.profile

/**
 * Its result type allows a null user.
 */
class GetUser(
        private val userDataSource: ProfileDataSource
)
