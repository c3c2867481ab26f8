/*
 * Saves the profile fields from Params through the data source's saveProfile and yields the
 * resulting User. Each field is nullable and passed on unchanged, with dateOfBirth going in as
 * dob.
 */
package ru.dalvoza.domain.profile

import io.reactivex.Single
import java.time.LocalDate
import ru.dalvoza.domain.UseCase

class UpdateProfile(
        private val userDataSource: ProfileDataSource
) : UseCase<UpdateProfile.Params, Single<User>>() {

    class Params(
            val firstName: String?,
            val lastName: String?,
            val patronymic: String?,
            val dateOfBirth: LocalDate?,
            val gender: User.Gender?
    )

    override fun execute(params: Params): Single<User> = userDataSource.saveProfile(
            params.firstName,
            params.lastName,
            params.patronymic,
            params.dateOfBirth,
            params.gender
    )
}
