package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder

class AuthStateUseCase(
        val authDataSource: AuthDataSource
) : android.support.v4.media.a_2<Any, SharedInstanceHolder>() {

    /**
     * Params are ignored; the result comes from the data source alone.
     */
    override fun e(params: SharedInstanceHolder): Any {
        val authSession = authDataSource.loadCart()
        return authSession;
    }
}
