/*
 * Lists the commands the edit-profile presenter sends to its screen: loading, profile and error
 * display, the email-change flow with a countdown, and enabling fields and saving.
 */
package ru.dalvoza.presentation.profile.edit

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.UserView

interface EditProfileUi : MvpView2 {

    fun setSaveEnabled(enabled: Boolean)
    fun hideLoading()
    fun showProfile(profile: UserView)
    fun showEmailChangeScreen()
    fun showError(throwable: Throwable)
    fun showSaveSuccess()
    fun showPasswordError()
    fun closeScreen()
    fun showTimer(seconds: Long)
    fun showEmail(newEmail: String?, withTimeout: Boolean)
    fun setFieldsEnabled(enabled : Boolean, emailEnabled : Boolean)
}
