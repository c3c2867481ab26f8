/*
 * Interface for supplying the factory that builds the edit-phone view model.
 */
package app.ui.phone

import ru.dalvoza.phone.presentation.EditPhoneViewModelImpl

interface PhoneScreenProvider {
    fun getPhoneScreen(): EditPhoneViewModelImpl.Factory
}
