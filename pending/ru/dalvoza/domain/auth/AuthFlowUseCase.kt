package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SuspendableSingleUseCase
import yh.p_2

class AuthFlowUseCase(
    val authDataSource: AuthDataSource
) :
    SuspendableSingleUseCase<AuthFlowUseCase.FlagParams, RegionHolder2>() {

    /**
     * The enabled value goes unchanged to observeLoginState.
     */
    class FlagParams(val enabled: Boolean)

    override fun get(params: FlagParams): p_2<RegionHolder2> = authDataSource.observeLoginState(params.enabled)

}
