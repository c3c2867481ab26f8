package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder

/**
 * The body is empty; the class holds only authDataSource.
 */
class AuthSessionUseCase(
    val authDataSource: AuthDataSource
) : android.support.v4.media.a_2<SharedInstanceHolder, CacheHandler>()
