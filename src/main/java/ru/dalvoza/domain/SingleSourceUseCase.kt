/*
 * Invoking an instance passes its params straight to source and returns that Single as is.
 */
package ru.dalvoza.domain

import io.reactivex.Single

/**
 * Use case whose result comes from the Single that source builds from its params.
 */
abstract class SingleSourceUseCase<Params, Output> {
    abstract fun source(params: Params): Single<Output>

    operator fun invoke(params: Params): Single<Output> = source(params)
}
