/*
 * Invoking an instance forwards params to execute; Output is whatever type the subclass chooses.
 */
package ru.dalvoza.domain

/**
 * Use case that gives its output (a Single, Maybe, Completable, Observable ...) for its params.
 */
abstract class UseCase<Params, Output> {
    abstract fun execute(params: Params): Output

    operator fun invoke(params: Params): Output = execute(params)
}
