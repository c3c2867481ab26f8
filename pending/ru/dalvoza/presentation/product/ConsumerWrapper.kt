package ru.dalvoza.presentation.product

import ci.e_2

/**
 * Every kind value, including unknown ones, just calls the callback with the item.
 */
class ConsumerWrapper<T>(private val kind: Int, private val callback: (T) -> Unit) : e_2<T> {

    override fun b(p0: T) {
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
