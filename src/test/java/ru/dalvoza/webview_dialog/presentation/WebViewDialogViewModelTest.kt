/*
 * Builds the web-view dialog view model through its factory chain: a store factory feeds the
 * use-case factory, which feeds the view-model factory along with coroutine dispatchers. It then
 * drives the lifecycle to resumed and checks that the Ready screen state carries the address the
 * view model was created with.
 */
package ru.dalvoza.webview_dialog.presentation

import android.os.Looper
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.webview_dialog.domain.WebViewDialogUseCaseFactory
import webview.WebViewDialogUseCaseDependencies

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewDialogViewModelTest {

    @Test
    fun theDialogShowsThePageOfTheGivenAddress() {
        val storeFactoryProvider = WebViewDialogUseCaseFactory(WebViewDialogUseCaseDependencies { DefaultStoreFactory() })
        val factory = WebViewDialogViewModelFactory(WebViewDialogDependencies({ storeFactoryProvider }, { CoroutineDispatchers() }))
        val lifecycle = LifecycleRegistry()
        val viewModel = factory.create(DefaultComponentContext(lifecycle), "https://shop.example/terms")
        // The lifecycle is resumed only after create, and the main looper is then drained, so work
        // posted on start runs before screenStates is read. The cast to Ready throws if the state
        // hasn't reached Ready.
        lifecycle.resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://shop.example/terms", (viewModel.screenStates.value as ScreenState.Ready).urlToLoad)
    }
}
