package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SuspendableSingleUseCase
import yh.v_2

class AuthUserIdUseCase(
    val authDataSource: AuthDataSource,
) : SuspendableSingleUseCase<Unit, String>() {

    /**
     * The value comes straight from loadUserData.
     */
    override fun buildSingle(): v_2<String> = authDataSource.loadUserData()

}
