/*
 * A use case that forwards one boolean to setCartSynced on the auth data source and returns that
 * Completable unchanged.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.InputSource
import io.reactivex.Completable

class SetFlagUseCase(
    private val authDataSource: AuthDataSource
): InputSource<SetFlagUseCase.FlagParams>() {

    override fun produce(params: FlagParams): Completable {
        return authDataSource.setCartSynced(params.enabled)
    }

    class FlagParams(val enabled: Boolean)


}
