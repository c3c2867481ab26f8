/*
 * Adapts a Kotlin callback to an RxJava Consumer, where accept hands each value to callback. Every
 * branch on kind makes the same call, so the outcome does not depend on kind.
 */
package ru.dalvoza.presentation.product

import io.reactivex.functions.Consumer

class ConsumerWrapper<T>(private val kind: Int, private val callback: (T) -> Unit) : Consumer<T> {

    override fun accept(p0: T) {
        if (kind == 0) {
            callback.invoke(p0)
        } else {
            if (kind == 1) {
                callback.invoke(p0)
            } else {
                if (kind == 2) {
                    callback.invoke(p0)
                } else {
                    if (kind == 3) {
                        callback.invoke(p0)
                    } else {
                        callback.invoke(p0)
                    }
                }
            }
        }
    }
}
