/*
 * Exposes the data source's auth-state changes to callers through the shared UseCase contract, as
 * an Observable of Unit events.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder
import io.reactivex.Observable
import ru.dalvoza.domain.UseCase

/**
 * Each execute call passes straight through to authDataSource.observeAuthState.
 */
class AuthDataProxyUseCase(
    val authDataSource: AuthDataSource
) : UseCase<SharedInstanceHolder, Observable<Unit>>() {

    override fun execute(params: SharedInstanceHolder) = authDataSource.observeAuthState()

}
