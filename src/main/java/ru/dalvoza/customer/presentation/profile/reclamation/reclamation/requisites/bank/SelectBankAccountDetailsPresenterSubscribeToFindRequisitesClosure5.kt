package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

// Errors of the query stream are ignored.
internal object SelectBankAccountDetailsPresenterSubscribeToFindRequisitesClosure5 : (Throwable) -> Unit {
    /**
     * Search errors never reach this handler, as they are replaced by an empty list upstream.
     */
    override fun invoke(e: Throwable) {
    }
}
