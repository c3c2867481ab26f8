/*
 * Lazily builds one shared dialog component by wiring a store factory and a view-model factory
 * from the app-wide component. The app component and the auth holder must both be set before
 * `component` is first read, or that read throws. Because Kotlin's `lazy` keeps only a successful
 * result, a failed read leaves the component unbuilt, and a later read tries again. The
 * store-factory provider is created first because the use-case factory, and through it the
 * view-model factory, both depend on it.
 */
package ru.dalvoza.webview_dialog.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dialogcomponent.WebViewDialogComponent
import factories.StoreModuleFactory
import modules.StoreModule
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.webview_dialog.domain.WebViewDialogStoreFactory
import ru.dalvoza.webview_dialog.domain.WebViewDialogUseCaseFactory
import ru.dalvoza.webview_dialog.presentation.WebViewDialogDependencies
import ru.dalvoza.webview_dialog.presentation.WebViewDialogViewModelFactory
import ru.dalvoza.webview_dialog.presentation.WebViewDialogViewModelImpl
import webview.WebViewDialogUseCaseDependencies

object WebViewDialogInjector {
    val component: WebViewDialogComponent by lazy {
        val appComponent = (ComponentHolder.component
            ?: throw RuntimeException("AppComponent must be initialized before get"))
        // Fails early when the auth component has not been set up yet.
        requireNotNull(AuthComponent.Holder.instance)
        val storeModule = StoreModule()
        val dialogComponent = WebViewDialogComponent()
        // `DoubleCheck` memoizes the created `StoreFactory`, so every consumer of this provider
        // gets the same instance.
        dialogComponent.storeFactoryProvider = DoubleCheck.provider<StoreFactory>(
            StoreModuleFactory.create(storeModule, WebViewDialogComponent.StoreDependencyProvider(appComponent))
        )
        // The use-case factory receives the memoizing provider rather than a `StoreFactory` it has
        // already created.
        val storeFactoryCreator = WebViewDialogUseCaseFactory(WebViewDialogUseCaseDependencies(dialogComponent.storeFactoryProvider))
        // This type-checks only because the use-case factory is a `StoreFactoryProvider`, so it
        // becomes the source of `WebViewDialogStoreFactory` for the view-model dependencies.
        val storeFactoryProvider = InstanceFactory.create<WebViewDialogStoreFactory.StoreFactoryProvider>(storeFactoryCreator)
        val viewModelDependencies = WebViewDialogComponent.ViewModelDependencyProvider(appComponent)
        val viewModelFactory = WebViewDialogViewModelFactory(WebViewDialogDependencies(storeFactoryProvider, viewModelDependencies))
        // Both provider fields are assigned before the component is returned, so callers never see
        // them unset.
        dialogComponent.viewModelFactoryProvider = InstanceFactory.create<WebViewDialogViewModelImpl.Factory>(viewModelFactory)
        dialogComponent
    }
}
