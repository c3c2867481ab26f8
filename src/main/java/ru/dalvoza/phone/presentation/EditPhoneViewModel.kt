/*
 * Contract for the phone-edit screen. Screen states come as a Value, one-off events come as a
 * Flow, and the intents cover choosing a contact or going back.
 */
package ru.dalvoza.phone.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface EditPhoneViewModel {
    fun labels(): Flow<Any>
    fun screenStates(): Value<ScreenState>

    fun loadContacts()
    fun onBackPressed()

    sealed interface EditPhoneIntent {
        // The implementation emits this only with a masked phone holding 11 digits.
        data class SelectedContact(val phone: String) : EditPhoneIntent
        data object BackPressed : EditPhoneIntent

    }
}
