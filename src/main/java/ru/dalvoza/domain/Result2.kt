/*
 * Wraps an operation's outcome as either a typed success value or a throwable.
 */
package ru.dalvoza.domain

sealed class Result2<T> {
    data class Success<T>(
        val data: T,
    ) : Result2<T>()

    data class Error<T>(val throwable: Throwable) : Result2<T>() {
        constructor() : this(Throwable("Unknown error"))
    }
}
