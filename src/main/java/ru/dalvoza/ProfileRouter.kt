/*
 * Declares edit-profile fragment creation and handling of a returned intent, with a Boolean
 * result.
 */
package ru.dalvoza

import android.content.Intent
import ru.dalvoza.presentation.profile.edit.EditProfileFragment

interface ProfileRouter {
    fun editProfileFragment(): EditProfileFragment

    fun handleResult(data: Intent?) : Boolean
}
