/*
 * An error handler that swallows any Throwable by completing immediately.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Completable

internal object IsProductsInFavoriteExecuteClosure : (Throwable) -> Completable {
    override fun invoke(it: Throwable): Completable = Completable.complete()
}
