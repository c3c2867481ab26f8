package app.select

import kotlin.coroutines.CoroutineContext

/**
 * A select instance that a clause can try to claim.
 */
interface SelectInstance<in R> {
    val context: CoroutineContext?
    /**
     * Tries to select this clause.
     */
    fun trySelect(detail: Any, value: Any?): Boolean
}
