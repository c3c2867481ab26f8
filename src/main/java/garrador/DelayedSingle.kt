package garrador

import io.reactivex.internal.operators.single.SingleDelayWithCompletable

/**
 * Общий контракт объекта ожидаемого значения.
 */
interface DelayedSingle {
    /**
     * Возвращает ожидаемую операцию.
     */
    fun getDelayed(): SingleDelayWithCompletable<*>
}
