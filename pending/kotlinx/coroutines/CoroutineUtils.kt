package kotlinx.coroutines

import kotlin.coroutines.EmptyCoroutineContext

// Состояние с исключением превращается в неуспешный Result, любое другое считается значением.
@Suppress("UNCHECKED_CAST")
fun <T> unwrapResult(state: Any?): Result<T> =
    if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

/**
 * Runs the block in the caller's context unchanged; the closure wraps the block so it can be
 * interrupted.
 */
suspend fun <T> runInterruptible(block: () -> T): T =
    withContext(EmptyCoroutineContext, InterruptibleRunInterruptibleClosure2(block))
