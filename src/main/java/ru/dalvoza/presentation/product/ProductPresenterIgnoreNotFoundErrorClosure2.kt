/*
 * Error handler for onErrorResumeNext: a NotFoundException becomes a successful Unit, and any
 * other error is emitted again unchanged.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import ru.dalvoza.domain.NotFoundException

internal object ProductPresenterIgnoreNotFoundErrorClosure2 : (Throwable) -> Single<Unit> {
    override fun invoke(e: Throwable): Single<Unit> =
        if (e is NotFoundException) {
            Single.just(Unit)
        } else {
            Single.error(e)
        }
}
