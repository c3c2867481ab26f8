/*
 * Lists the calls the edit-profile screen makes into its presenter: save or discard edits, request
 * email codes, check passwords, and report email and birth date changes.
 */
package ru.dalvoza.presentation.profile.edit

import java.time.LocalDate
import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.base.Presenter

interface EditProfileView : Presenter {

    fun showLoading()
    fun saveProfile(firstName: String, lastName: String, middleName: String, email: String, gender: User.Gender)
    fun discardChanges()
    fun requestEmailCode()
    fun checkPassword(password: String)
    fun onEmailChanged(fragment: String)
    fun onBirthDateChanged(date: LocalDate)
}
