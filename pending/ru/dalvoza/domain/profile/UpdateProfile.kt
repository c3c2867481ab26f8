package ru.dalvoza.domain.profile

import java.time.LocalDate

class UpdateProfile(
        private val userDataSource: ProfileDataSource
) : android.support.v4.media.a_2<User, UpdateProfile.Params>() {

    /**
     * Every field is nullable, so a single field can be changed.
     */
    class Params(
            firstName: String?,
            lastName: String?,
            patronymic: String?,
            dateOfBirth: LocalDate?,
            gender: User.Gender?
    )
}
