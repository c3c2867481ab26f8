package ru.dalvoza.domain.auth

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

/**
 * Each execute call passes straight through to authDataSource.getCache.
 */
class AuthStreamUseCase(
    val authDataSource: AuthDataSource
) : UseCase<SharedInstanceHolder, Single<AuthConfiguration>>() {

    /**
     * The params value is never read.
     */
    override fun execute(params: SharedInstanceHolder) = authDataSource.getCache()

}
