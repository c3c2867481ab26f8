/*
 * Works as a plain Consumer around the function: each kind value, even an unlisted one, calls it
 * once.
 */
package ru.dalvoza.presentation.promotion.details

class SwitchConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Unit
) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            else -> function(t)
        }
    }
}
