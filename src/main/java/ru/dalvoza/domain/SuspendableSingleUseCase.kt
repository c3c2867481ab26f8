/*
 * Adapts an RxJava Single, built by subclasses, into a suspending call that returns its value or
 * throws.
 */
package ru.dalvoza.domain

import kotlinx.coroutines.rx2.await
import io.reactivex.Single

abstract class SuspendableSingleUseCase<Output : Any> {
    abstract fun createSingle(): Single<Output>

    open suspend fun execute(): Output = createSingle().await()

    suspend operator fun invoke(): Output = execute()
}
