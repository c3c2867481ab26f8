/*
 * Adapts a (Boolean) -> Unit to HiddenListener and forwards each onChanged call to it. Its hash
 * code is the function's own.
 */
package ru.dalvoza.presentation.base

import kotlin.jvm.internal.FunctionAdapter

class HiddenListenerAdapter(

    private val function: (Boolean) -> Unit
) : HiddenListener, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Boolean) {
        function.invoke(value)
    }

    // Равенство по оборачиваемой функции, чтобы новую обёртку можно было снять через removeObserver
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Any HiddenListener that is also a FunctionAdapter qualifies, not only this class, and
        // the two delegates are compared with the function's own equals.
        if (other !is HiddenListener || other !is FunctionAdapter) {
            return false
        }
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
