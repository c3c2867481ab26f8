/*
 * Exposes a Store's labels as an RxJava Observable: labels go to onNext, and disposing the Rx
 * subscription disposes the store subscription.
 */
package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.core.store.Store
import io.reactivex.internal.operators.observable.ObservableCreate

fun <Label : Any> Store<*, *, Label>.toObservable(): ObservableCreate<Label> = ObservableCreate { emitter ->
    val observer = observer<Label>(emitter::onComplete, emitter::onNext)
    val subscription = labels(observer)

    emitter.setDisposable(DisposableAdapter(subscription))
}
