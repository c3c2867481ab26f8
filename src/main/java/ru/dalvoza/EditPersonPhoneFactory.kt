/*
 * Contract for the person-edit, phone-edit and new-person screens, and for receiving their
 * PhoneResult through a host fragment.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.person.ui.EditPersonFragment
import ru.dalvoza.phone.ui.EditPhoneFragment

interface EditPersonPhoneFactory {
    fun createEditPersonFragment(): EditPersonFragment
    fun createEditPhoneFragment(phone: String): EditPhoneFragment
    fun createNewPersonFragment(): EditPersonFragment

    fun registerPersonResultListener(fragment: Fragment, listener: (PhoneResult) -> Unit)
}
