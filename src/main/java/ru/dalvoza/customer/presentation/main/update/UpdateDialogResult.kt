/*
 * Holds just two choices, so every answer from the dialog maps to either UPDATE or NOT_NOW.
 */
package ru.dalvoza.customer.presentation.main.update

/** The answer given in the in-app update dialog. */
enum class UpdateDialogResult {
    UPDATE,
    NOT_NOW
}
