/*
 * Wraps a Kotlin function so it can serve as an RxJava Function or Consumer; apply returns the
 * function's result, while accept runs it and drops the result.
 */
package ru.dalvoza.analytics.presentation

internal class ReactiveCallbacks<T : Any, R>(
    private val kind: Int,
    private val function: (T) -> R
) : io.reactivex.functions.Function<T, R>, io.reactivex.functions.Consumer<T> {
    @Throws(Exception::class)
    override fun apply(t: T): R = when (kind) {
        0 -> function.invoke(t)
        1 -> function.invoke(t)
        2 -> function.invoke(t)
        3 -> function.invoke(t)
        4 -> function.invoke(t)
        5 -> function.invoke(t)
        6 -> function.invoke(t)
        7 -> function.invoke(t)
        8 -> function.invoke(t)
        9 -> function.invoke(t)
        10 -> function.invoke(t)
        11 -> function.invoke(t)
        12 -> function.invoke(t)
        13 -> function.invoke(t)
        14 -> function.invoke(t)
        15 -> function.invoke(t)
        16 -> function.invoke(t)
        17 -> function.invoke(t)
        18 -> function.invoke(t)
        19 -> function.invoke(t)
        20 -> function.invoke(t)
        21 -> function.invoke(t)
        22 -> function.invoke(t)
        23 -> function.invoke(t)
        24 -> function.invoke(t)
        25 -> function.invoke(t)
        26 -> function.invoke(t)
        27 -> function.invoke(t)
        28 -> function.invoke(t)
        else -> function.invoke(t)
    } as R

    /**
     * Any result of function is ignored here.
     */
    @Throws(Exception::class)
    override fun accept(t: T) {
        function.invoke(t)
    }
}
