/*
 * A mutable holder that the dialog's injector fills with two providers; the nested classes adapt
 * the app component into providers of the inputs those factories need.
 */
package dialogcomponent

import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.webview_dialog.presentation.WebViewDialogViewModelImpl

/**
 * The web view dialog's component (WebViewDialogInjector fills it): the store factory and the
 * view model factory that the dialog fragment takes its view model from.
 */
class WebViewDialogComponent {
    /**
     * lateinit: reading either provider before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storeFactoryProvider: Provider<StoreFactory>
    lateinit var viewModelFactoryProvider: Provider<WebViewDialogViewModelImpl.Factory>

    /** The application info of the app component, which the store module is made with. */
    class StoreDependencyProvider(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        // Takes the ApplicationInfo from the app component's database() on each get, nothing
        // cached.
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The coroutine dispatchers of the app component. */
    class ViewModelDependencyProvider(private val appComponent: AppComponent) : Provider<CoroutineDispatchers> {
        /**
         * Likewise reads rxBus() on each call.
         */
        override fun get(): CoroutineDispatchers = appComponent.rxBus()
    }
}
