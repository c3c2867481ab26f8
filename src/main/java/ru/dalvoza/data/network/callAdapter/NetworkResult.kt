/*
 * Models a network call's outcome as one of three cases: a decoded success value, an API error
 * with optional HTTP code and message, or the throwable from a transport failure.
 */
package ru.dalvoza.data.network.callAdapter

sealed class NetworkResult<out T> {
    data class Success<out T>(val value: T) : NetworkResult<T>() {
        override fun toString() =
            "Success(value=$value)"
    }

    data class ApiError(val code: Int? = null, val message: String? = null) :
        NetworkResult<Nothing>() {
        override fun toString() =
            "Error(code=$code, error=$message)"
    }

    data class NetworkError<out T>(val throwable: Throwable) : NetworkResult<T>() {
        override fun toString() =
            "NetworkError(throwable=$throwable)"
    }
}
