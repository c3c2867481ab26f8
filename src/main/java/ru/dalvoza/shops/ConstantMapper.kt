/*
 * An RxJava function that ignores its input and always returns the stored value as T.
 */
package ru.dalvoza.shops

import io.reactivex.functions.Function as Mapper

class ConstantMapper<T : Any, R>(private val value: Any?) : Mapper<Any, T> {
    override fun apply(it: Any): T {
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
