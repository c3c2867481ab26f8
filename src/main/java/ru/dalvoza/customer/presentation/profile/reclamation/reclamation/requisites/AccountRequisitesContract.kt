package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

/** What the account requisites step of a new reclamation tells its screen. */
object AccountRequisitesContract {

    /** The state of the typed account number against the chosen bank. */
    enum class AccountError {
        /** Nothing typed yet, or the number is valid for the bank. */
        NONE,

        /** The number is not 20 digits long. */
        INCORRECT_LENGTH,

        /** The number's check digit does not match the bank's BIC. */
        NOT_EXIST_IN_BANK,
    }
}
