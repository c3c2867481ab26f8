/*
 * Declares the MVIKotlin store contract for editing a person's name, surname, patronymic and
 * phone. Intents carry field edits plus submit and dismiss. State is loading, a ready form with
 * per-field error flags, or an error. Labels are one-off events sent to the view.
 */
package ru.dalvoza.person.domain

import com.arkivanov.mvikotlin.core.store.Store

interface EditPersonStore :
    Store<EditPersonStore.Intent, EditPersonStore.State, EditPersonStore.Label> {
    sealed interface Intent {
        object Submit : Intent
        data class ChangeName(val name: String) : Intent
        data class ChangeSurname(val surname: String) : Intent
        data class ChangePatronymic(val patronymic: String) : Intent
        data class ChangePhone(val phone: String) : Intent

        object Dismiss : Intent

    }


    sealed interface State {
        /**
         * Loading can hold the last Ready form, so its values are still there after loading ends;
         * it is null when there was no form yet.
         */
        data class Loading(val previousState: Ready?) : State
        data class Ready(
            val name: String,
            val surname: String,
            val patronymic: String,
            val phone: String,
            val phoneErrorVisible: Boolean,
            val nameErrorVisible: Boolean,
            val surnameErrorVisible: Boolean,
        ) : State

        /**
         * The previous state may be of any kind, but the factory's reducer only ever stores a
         * Ready here and passes null otherwise.
         */
        data class Error(val previousState: State?, val error: Throwable) : State
    }


    sealed interface Label {
        object Hidden : Label
        data class Suggestions(val text: String?, val personNameType: Any?) : Label
    }
}
