package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder

/**
 * Each e call passes straight through to authDataSource.getCache.
 */
class AuthStreamUseCase(
    val authDataSource: AuthDataSource
) : android.support.v4.media.a_2<SharedInstanceHolder, CacheHandler>() {

    /**
     * The params value is never read.
     */
    override fun e(params: SharedInstanceHolder) = authDataSource.getCache()

}
