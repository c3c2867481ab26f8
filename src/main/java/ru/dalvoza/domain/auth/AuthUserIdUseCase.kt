/*
 * Supplies the String from the data source's user-data load as its single result through
 * SuspendableSingleUseCase.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SuspendableSingleUseCase
import io.reactivex.Single

class AuthUserIdUseCase(
    val authDataSource: AuthDataSource,
) : SuspendableSingleUseCase<String>() {

    override fun createSingle(): Single<String> = authDataSource.loadUserData()

}
