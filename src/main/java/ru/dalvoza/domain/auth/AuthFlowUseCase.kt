/*
 * Turns a boolean flag into the data source's login-state stream of RegionHolder2 values.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Observable
import ru.dalvoza.domain.UseCase

class AuthFlowUseCase(
    val authDataSource: AuthDataSource
) :
    UseCase<AuthFlowUseCase.FlagParams, Observable<RegionHolder2>>() {

    /**
     * The enabled flag is passed unchanged to observeLoginState.
     */
    class FlagParams(val enabled: Boolean)

    override fun execute(params: FlagParams): Observable<RegionHolder2> = authDataSource.observeLoginState(params.enabled)

}
