/*
 * Runs a suspending call on the IO dispatcher and wraps its value in Result2.Success, or wraps any
 * Throwable it throws in Result2.Error.
 */
package ru.dalvoza.data.network.callAdapter

import kotlinx.coroutines.withContext
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.Result2

internal suspend fun <T> safeApiCall(
    dispatchers: CoroutineDispatchers,
    apiCall: suspend () -> T
): Result2<T> {
    return withContext(dispatchers.io) {
        try {
            Result2.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            Result2.Error(throwable)
        }
    }
}
