package ru.dalvoza.presentation.promotion.details

class SwitchCallbackConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Unit
) : ci.e_2<T> {
    /**
     * All branches call the function the same way, so kind does not change the result.
     */
    override fun b(resolution: T) {
        when (kind) {
            0 -> function(resolution)
            1 -> function(resolution)
            else -> function(resolution)
        }
    }
}
