/*
 * Wraps an MVIKotlin Disposable so RxJava code can check and dispose it.
 */
package ru.dalvoza.utils.mvikotlin.rxjava

import io.reactivex.disposables.Disposable

class DisposableAdapter(
    private val disposable: com.arkivanov.mvikotlin.core.rx.Disposable
) : Disposable {

    override fun isDisposed() = disposable.isDisposed

    override fun dispose() {
        disposable.dispose()
    }
}
