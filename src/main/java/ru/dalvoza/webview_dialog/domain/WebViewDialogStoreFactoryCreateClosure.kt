/*
 * Builds a store for one URL with the factory's bootstrapper, executor and reducer, starting from
 * `Initial(url)`, and forwards every `WebViewDialogStore` member to that store. The store is
 * created when this object is constructed.
 */
package ru.dalvoza.webview_dialog.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer

class WebViewDialogStoreFactoryCreateClosure(factory: WebViewDialogStoreFactory, url: String) : WebViewDialogStore {

    val store: Store<WebViewDialogStore.Intent2, WebViewDialogStore.State, WebViewDialogStore.Label> = factory.storeFactory.create(
        name = "WebViewDialogStore",
        initialState = WebViewDialogStore.State.Initial(url),
        bootstrapper = SimpleBootstrapper(WebViewDialogStoreFactory.Action.Start),
        executorFactory = { factory.Executor2() },
        reducer = WebViewDialogStoreFactory.Reducer,
    )

    override val state: WebViewDialogStore.State
        get() = store.state

    override val isDisposed: Boolean
        get() = store.isDisposed

    override fun dispose() = store.dispose()
    override fun accept(intent: WebViewDialogStore.Intent2) = store.accept(intent)
    override fun states(observer: Observer<WebViewDialogStore.State>): Disposable = store.states(observer)
    override fun labels(observer: Observer<WebViewDialogStore.Label>): Disposable = store.labels(observer)
    override fun init() = store.init()
}
