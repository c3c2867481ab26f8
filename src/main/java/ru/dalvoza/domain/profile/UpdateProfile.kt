package ru.dalvoza.domain.profile

import java.time.LocalDate

class UpdateProfile(
        private val userDataSource: ProfileDataSource
) {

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
