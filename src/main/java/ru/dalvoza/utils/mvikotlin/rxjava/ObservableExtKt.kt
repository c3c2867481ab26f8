package ru.dalvoza.utils.mvikotlin.rxjava

import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.core.store.Store
import io.reactivex.internal.operators.observable.ObservableCreate

fun Store<*, *, *>.toObservable(): ObservableCreate<Any> = ObservableCreate { emitter ->
    val observer = observer<Any>(emitter::onComplete, emitter::onNext)
    // Each RxJava subscriber opens its own subscription; disposing the emitter cancels it through
    // the adapter.
    val subscription = states(observer)

    emitter.setDisposable(DisposableAdapter(subscription))
}
