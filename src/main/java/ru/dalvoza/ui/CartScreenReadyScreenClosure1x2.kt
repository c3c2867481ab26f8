/*
 * Maps any integer argument to the constant 400, shared through one reusable instance.
 */
package ru.dalvoza.ui

import kotlin.jvm.internal.Lambda

internal class CartScreenReadyScreenClosure1x2 : Lambda<Int>(1), (Int) -> Int {
    override fun invoke(value: Int): Int {
        return 400
    }

    companion object {
        @JvmField
        val instance: CartScreenReadyScreenClosure1x2 = CartScreenReadyScreenClosure1x2()
    }
}
