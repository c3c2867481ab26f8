package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

class AuthStateUseCase(
        val authDataSource: AuthDataSource
) : UseCase<SharedInstanceHolder, Any>() {

    /**
     * Params are ignored; the result comes from the data source alone.
     */
    override fun execute(params: SharedInstanceHolder): Any {
        val authSession = authDataSource.loadCart()
        return authSession;
    }
}
