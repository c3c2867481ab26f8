package ru.dalvoza.domain

import io.reactivex.Single

/**
 * Use case that gives a Single for its params.
 */
abstract class UseCase<Params, Output> {
    abstract fun execute(params: Params): Single<Output>

    operator fun invoke(params: Params): Single<Output> = execute(params)
}
