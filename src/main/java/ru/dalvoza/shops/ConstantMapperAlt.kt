/*
 * An RxJava function that discards its input and always returns the constructor value as T.
 */
package ru.dalvoza.shops

import io.reactivex.functions.Function as Mapper

class ConstantMapperAlt<T : Any, R>(private val value: Any?) : Mapper<Any, T> {
    override fun apply(it: Any): T {
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
