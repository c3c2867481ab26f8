package ru.dalvoza.domain.auth

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.SuspendableSingleUseCase
import yh.v_2

class AuthObservableUseCase(
    val authDataSource: AuthDataSource,
) : SuspendableSingleUseCase<SharedInstanceHolder, Region>() {

    /**
     * Both buildSingle and fetch call loadFavorites.
     */
    override fun buildSingle(): v_2<Region> = authDataSource.loadFavorites()

    /**
     * Its return type is Any, so callers must cast the result.
     */
    fun fetch(): Any = authDataSource.loadFavorites()

}
