/*
 * Builds the person and phone editing fragments, passing each one its mode or phone number through
 * fragment arguments, and attaches a caller fragment to the phone editor's result channel.
 */
package ru.dalvoza

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.dalvoza.person.presentation.PersonType
import ru.dalvoza.person.ui.EditPersonFragment
import ru.dalvoza.phone.ui.EditPhoneFragment

object DefaultEditScreenFactory : EditPersonPhoneFactory {
    override fun createNewPersonFragment(): EditPersonFragment {
        return EditPersonFragment().apply {
            // A fresh fragment has no arguments, so a new Bundle is made; any existing arguments
            // would be kept and extended.
            arguments = (arguments ?: Bundle()).apply {
                // A new person opens the editor in GUEST mode.
                putSerializable("edit_person_type", PersonType.GUEST)
            }
        }
    }

    override fun createEditPersonFragment(): EditPersonFragment {
        return EditPersonFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                // Editing an existing person uses USER mode instead.
                putSerializable("edit_person_type", PersonType.USER)
            }
        }
    }

    override fun createEditPhoneFragment(phone: String): EditPhoneFragment {
        return EditPhoneFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putString("number_phone", phone)
            }
        }
    }

    override fun registerPersonResultListener(fragment: Fragment, listener: (PhoneResult) -> Unit) {
        // The listener is attached to EditPhoneFragment's shared phoneResult, scoped to the given
        // fragment.
        EditPhoneFragment.phoneResult.setListener(fragment, listener)
    }
}
