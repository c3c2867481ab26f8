package ru.dalvoza.presentation.model

import ru.dalvoza.domain.common.BankAccountDetails

/** Banks found by a search, as the bank picker lists them (the bank's name is the found value). */
fun List<BankAccountDetails>.asViews(): List<BankDetailsView> =
    map { BankDetailsView(it.value, it.bic, it.correspondentAccount) }
