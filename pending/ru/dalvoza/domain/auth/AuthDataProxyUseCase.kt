package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * Each get call passes straight through to authDataSource.observeAuthState.
 */
class AuthDataProxyUseCase(
    val authDataSource: AuthDataSource
) : SuspendableSingleUseCase<SharedInstanceHolder, RegionHolder2>() {

    /**
     * The params value is never read.
     */
    override fun get(params: SharedInstanceHolder) = authDataSource.observeAuthState()

}
