package app.observable

import io.reactivex.internal.operators.observable.a0_2
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.internal.operators.observable.y_2
import io.reactivex.internal.operators.observable.z_2
import yh.p_2

/**
 * Одна общая подписка на источник: его события передаются в [LatestValueObserver],
 * подписчики получают [LatestValueObservable] поверх общей подписки
 */
fun <T : Any> p_2<T>.share(): p_2<T> {
    // One holder shared by all subscribers; it starts with no value.
    val latestValue = LatestValueObserver<T>(null)

    val terminate = a0_2(latestValue)
    val combiner = z_2(latestValue)
    val appendOnlyReplay = y_2(latestValue)
    val emptyAction = ei.a_2.c

    // Every subscriber goes through this single shared source, so upstream is subscribed once.
    val refCount = i_2(
        this,
        terminate,
        combiner,
        appendOnlyReplay,
        emptyAction
    ).q()

    // Subscribers get the shared stream wrapped with access to the latest value.
    return p_2.w(LatestValueObservable(refCount, latestValue))
}
