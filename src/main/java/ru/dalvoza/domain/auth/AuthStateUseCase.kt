/*
 * Use case that ignores its SharedInstanceHolder parameter and returns the Single from
 * AuthDataSource.loadCart unchanged.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

class AuthStateUseCase(
        val authDataSource: AuthDataSource
) : UseCase<SharedInstanceHolder, Single<Boolean>>() {

    override fun execute(params: SharedInstanceHolder): Single<Boolean> {
        // Since params is unused, every holder gives the same result.
        val authSession = authDataSource.loadCart()
        return authSession;
    }
}
