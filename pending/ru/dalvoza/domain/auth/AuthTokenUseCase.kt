package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SuspendableSingleUseCase
import yh.v_2

class AuthTokenUseCase(
    val authDataSource: AuthDataSource
) : SuspendableSingleUseCase<Unit, Boolean>() {

    /**
     * The value comes straight from loadProfile.
     */
    override fun buildSingle(): v_2<Boolean> = authDataSource.loadProfile()

}
