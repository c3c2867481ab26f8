/*
 * RxJava Consumer that passes each value to the wrapped function; every kind, including unlisted
 * ones, takes the same path.
 */
package ru.dalvoza.presentation.promotion.details

class SwitchCallbackConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Unit
) : io.reactivex.functions.Consumer<T> {
    override fun accept(resolution: T) {
        when (kind) {
            0 -> function(resolution)
            1 -> function(resolution)
            else -> function(resolution)
        }
    }
}
