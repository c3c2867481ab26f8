/*
 * Keys a screen's result by the contract's runtime class name, so each contract subclass gets a
 * key of its own.
 */
package ru.dalvoza.core.fragment.result

import androidx.fragment.app.Fragment

/**
 * A screen's result as its companion gives it (`companion object : FragmentResultContract<R>()`): the screen calls
 * [setResult], a waiting screen registers with [register]. Keyed by the contract's class, over [FragmentResultWrapper].
 */
open class FragmentResultContract<T : Any> {
    private val wrapper by lazy { FragmentResultWrapper<T>(javaClass.name) }

    fun register(target: Fragment, listener: (T?) -> Unit) {
        wrapper.setListener(target, listener)
    }

    /**
     * Because this is a member extension, it can be called only where the contract is in scope,
     * such as inside the screen whose companion it is.
     */
    fun Fragment.setResult(result: T) {
        wrapper.setResult(this, result)
    }
}
