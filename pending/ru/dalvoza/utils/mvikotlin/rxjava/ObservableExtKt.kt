package ru.dalvoza.utils.mvikotlin.rxjava

import io.reactivex.internal.operators.observable.ObservableCreate

fun d7.e_2<*, *, *>.toObservable(): ObservableCreate<Any> = ObservableCreate { emitter ->
    val observer = e7.c_2(emitter::onComplete, emitter::onNext)
    // Each RxJava subscriber opens its own subscription; disposing the emitter cancels it through
    // the adapter.
    val subscription = e(observer)

    emitter.setDisposable(DisposableAdapter(subscription))
}
