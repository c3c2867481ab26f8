/*
 * Calling an instance forwards its params to execute, so subclasses supply only the Completable.
 */
package ru.dalvoza.domain

import io.reactivex.Completable

/**
 * Use case whose work is a Completable built from its params.
 */
abstract class CompletableUseCase<Params> {
    abstract fun execute(params: Params): Completable

    operator fun invoke(params: Params): Completable = execute(params)
}
