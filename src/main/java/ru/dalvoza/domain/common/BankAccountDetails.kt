/*
 * Immutable holder pairing an account value with its bic and correspondent account, all kept as
 * plain strings.
 */
package ru.dalvoza.domain.common

class BankAccountDetails(
    val value: String,
    val bic: String,
    val correspondentAccount: String
)
