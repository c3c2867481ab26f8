/*
 * Supplies the Boolean from the data source's profile load as its single result through
 * SuspendableSingleUseCase.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SuspendableSingleUseCase
import io.reactivex.Single

class AuthTokenUseCase(
    val authDataSource: AuthDataSource
) : SuspendableSingleUseCase<Boolean>() {

    override fun createSingle(): Single<Boolean> = authDataSource.loadProfile()

}
