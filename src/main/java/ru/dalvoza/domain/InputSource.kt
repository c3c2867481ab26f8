/*
 * A Completable use case whose execute simply delegates to the subclass's produce.
 */
package ru.dalvoza.domain

import io.reactivex.Completable

abstract class InputSource<Input> : CompletableUseCase<Input>() {
    abstract fun produce(input: Input): Completable

    override fun execute(params: Input): Completable = produce(params)
}
