package ru.dalvoza.webview_dialog.domain

class WebViewDialogStoreFactoryCreateClosure(factory: WebViewDialogStoreFactory, url: String) : WebViewDialogStore {

    /**
     * Starts in Initial with the given url; the Start action then moves it to Ready.
     */
    val store: d7.e_2<WebViewDialogStore.Intent2, WebViewDialogStore.State, WebViewDialogStore.Label> = factory.storeFactory.create(
        name = "WebViewDialogStore",
        initialState = WebViewDialogStore.State.Initial(url),
        bootstrapper = d7.d_2(WebViewDialogStoreFactory.Action.Start),
        executorFactory = { ru.dalvoza.webview_dialog.domain.Executor2() },
        reducer = WebViewDialogStoreFactory.Reducer,
    )

    override val state: WebViewDialogStore.State
        get() = store.state

    /**
     * These members only forward to the wrapped store, so its behaviour is unchanged.
     */
    override fun a() = store.a()
    override fun b(intent: WebViewDialogStore.Intent2) = store.b(intent)
    override fun d(observer: e7.b_2<WebViewDialogStore.State>): e7.a_2 = store.d(observer)
    override fun e(observer: e7.b_2<WebViewDialogStore.Label>): e7.a_2 = store.e(observer)
    override fun init() = store.init()
}
