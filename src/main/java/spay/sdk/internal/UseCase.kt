/*
 * The caller picks the dispatcher, so one step can run on different threads without change.
 */
package spay.sdk.internal

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A step of the payment flow that runs with its parameters on the given dispatcher and tells its
 * outcome through the SDK's reducer.
 */
internal abstract class UseCase<P> {
    abstract suspend fun e(params: P, dispatcher: CoroutineDispatcher)
}
