/*
 * Holds an AuthDataSource reference and declares no behaviour of its own.
 */
package ru.dalvoza.domain.auth


class AuthSessionUseCase(
    val authDataSource: AuthDataSource
)
