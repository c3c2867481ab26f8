package ru.dalvoza.domain

import kotlinx.coroutines.rx2.await
import rx.Single

abstract class SuspendableSingleUseCase {
    abstract fun createSingle(): Single<out Any>

    /**
     * Suspends until the single emits, resuming with its value or throwing its error.
     */
    open suspend fun execute() = createSingle().await()
}
