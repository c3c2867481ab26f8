package ru.dalvoza.presentation.promotion.details

class SwitchConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Unit
) : ci.e_2<T> {
    /**
     * Each kind value calls the same function.
     */
    override fun b(t: T) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            else -> function(t)
        }
    }
}
