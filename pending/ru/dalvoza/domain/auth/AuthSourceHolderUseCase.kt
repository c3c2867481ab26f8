package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * The body is empty; the class holds only authDataSource.
 */
class AuthSourceHolderUseCase(
    val authDataSource: AuthDataSource
) : SuspendableSingleUseCase<CustomerAuthDataSourceStamp, Boolean>()
