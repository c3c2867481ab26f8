package ru.dalvoza.data.catalog

import io.reactivex.Single as v_2

/**
 * Lets removal of an already absent favorite finish quietly instead of failing.
 */
internal object CatalogRepositoryRemoveFavoriteProductRequestRequestClosure : (Throwable) -> v_2<Unit> {
    // A missing element is treated as success, any other error is passed on.
    override fun invoke(throwable: Throwable): v_2<Unit> =
        if (throwable is NoSuchElementException) {
            v_2.just(Unit)
        } else {
            v_2.error(throwable)
        }
}
