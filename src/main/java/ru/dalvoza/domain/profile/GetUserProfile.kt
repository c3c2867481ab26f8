package ru.dalvoza.domain.profile

/**
 * Takes no parameters and yields a User.
 */
class GetUserProfile(
        private val profileDataSource: ProfileDataSource
)
