/*
 * Maps any throwable to an empty list, so a failed favorites lookup reads as having no favorites.
 */
package ru.dalvoza.home.domain

import kotlinx.collections.immutable.ImmutableList as e_2
import kotlinx.collections.immutable.persistentListOf

internal object EmptyFavoritesOnError : (Throwable) -> e_2<String> {

    override fun invoke(throwable: Throwable): e_2<String> {

        return persistentListOf()
    }
}
