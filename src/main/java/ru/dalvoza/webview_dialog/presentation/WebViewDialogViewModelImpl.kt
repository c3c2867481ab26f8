/*
 * Adapts a retained MVIKotlin store to the dialog's presentation contract. Store states become
 * ScreenState values, store Exit labels are forwarded into a shared flow, and retry clicks go back
 * to the store as intents.
 */
package ru.dalvoza.webview_dialog.presentation

import android.webkit.WebViewClient
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.asValue
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.webview_dialog.domain.WebViewDialogStore
import ru.dalvoza.webview_dialog.domain.WebViewDialogStoreFactory
import ru.dalvoza.webview_dialog.domain.WebViewDialogStoreFactoryCreateClosure

class WebViewDialogViewModelImpl(
    private val storeFactory: WebViewDialogStoreFactory.StoreFactoryProvider,
    private val dispatchers: CoroutineDispatchers,
    componentContext: ComponentContext,
    private val url: String,
) : WebViewDialogViewModel, ComponentContext by componentContext {

    fun interface Factory {
        fun create(
            componentContext: ComponentContext,
            url: String
        ): WebViewDialogViewModelImpl
    }

    /**
     * Set by the Ready state's scroll callback; as a plain field it starts at zero in each new
     * instance, unlike the retained store.
     */
    override var currentScrollY: Int = 0

    /**
     * getStore keeps the store in the instance keeper, so the lambda runs only when none is kept
     * yet; otherwise the kept store, built with its first URL, is reused.
     */
    private val store = componentContext.instanceKeeper
        .getStore { WebViewDialogStoreFactoryCreateClosure(storeFactory.getStoreFactory(), url) }

    /**
     * No replay, so an Exit emitted while nothing collects is lost; the one extra slot lets
     * tryEmit succeed without suspending.
     */
    private val labelsFlow = MutableSharedFlow<WebViewDialogViewModel.Label>(
        extraBufferCapacity = 1
    )

    override val labels: Flow<WebViewDialogViewModel.Label>
        get() = labelsFlow

    init {
        // Forwarding is active from onCreate to onDestroy, with label handlers on the main
        // dispatcher.
        bind(
            lifecycle = componentContext.lifecycle,
            mode = BinderLifecycleMode.CREATE_DESTROY,
            mainContext = dispatchers.main,
        ) {
            store.labels bindTo {
                when (it) {
                    WebViewDialogStore.Label.Exit -> labelsFlow.tryEmit(WebViewDialogViewModel.Label.Exit)
                }
            }
        }
    }

    /**
     * Each store state is mapped anew, so every Ready gets a fresh WebViewClient and every Error a
     * new RuntimeException.
     */
    override val screenStates = store
        .asValue()
        .map {
            when (it) {
                is WebViewDialogStore.State.Error -> ScreenState.Error(
                    error = RuntimeException(it.error),
                    onRetryClick = ::onRetryClick
                )
                is WebViewDialogStore.State.Initial -> ScreenState.Loading
                is WebViewDialogStore.State.Ready -> ScreenState.Ready(
                    urlToLoad = it.url,
                    wvClient = WebViewClient(),
                    setCurrentScrollY = { currentScrollY = it },
                )
            }
        }

    private fun onRetryClick() {
        store.accept(WebViewDialogStore.Intent2.Retry)
    }
}
