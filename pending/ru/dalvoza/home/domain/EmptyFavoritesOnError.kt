package ru.dalvoza.home.domain

import fj.e_2
import kotlinx.collections.immutable.implementations.immutableList.h_2

internal object EmptyFavoritesOnError : (Throwable) -> e_2<String> {

    /**
     * The error is discarded, so a failed favorites check looks like no favorites.
     */
    override fun invoke(throwable: Throwable): e_2<String> {

        return h_2.b
    }
}
