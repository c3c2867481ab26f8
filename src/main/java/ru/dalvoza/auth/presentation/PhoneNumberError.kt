/*
 * Phone field validation errors shown by LoginOptions; WrongFormat is the only kind.
 */
package ru.dalvoza.auth.presentation

public sealed interface PhoneNumberError {
    public data object WrongFormat : PhoneNumberError
}
