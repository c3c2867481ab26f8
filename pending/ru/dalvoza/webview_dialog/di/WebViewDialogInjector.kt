package ru.dalvoza.webview_dialog.di

import app.di7.ComponentHolder
import dialogcomponent.WebViewDialogComponent
import factories.StoreModuleFactory
import modules.StoreModule
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.webview_dialog.domain.StoreFactoryProviderImpl
import ru.dalvoza.webview_dialog.presentation.WebViewDialogViewModelFactory
import ru.dalvoza.webview_dialog.presentation.WebViewDialogViewModelFactoryImpl
import storefactory.WebViewDialogStoreFactoryCreator

object WebViewDialogInjector {
    /**
     * Built once on first access; later calls reuse the same component, so the app component must
     * be ready before the first read.
     */
    val component: WebViewDialogComponent by lazy {
        val appComponent = (ComponentHolder.component
            ?: throw RuntimeException("AppComponent must be initialized before get"))
        // Fails early when the auth component has not been set up yet.
        AuthComponent.Holder.INSTANCE
        val storeModule = StoreModule()
        val dialogComponent = WebViewDialogComponent()
        // The store factory provider is set first because the store factory creator below reads it
        // from the component.
        dialogComponent.storeFactoryProvider = vh.b_2.c(
            StoreModuleFactory.create(storeModule, WebViewDialogComponent.StoreDependencyProvider(appComponent))
        )
        // Order matters here: this reads the provider assigned just above, which would otherwise
        // be unset.
        val storeFactoryCreator = WebViewDialogStoreFactoryCreator(dialogComponent.storeFactoryProvider)
        val storeFactoryProvider = vh.d_2.a(StoreFactoryProviderImpl(storeFactoryCreator))
        val viewModelDependencies = WebViewDialogComponent.ViewModelDependencyProvider(appComponent)
        val viewModelFactory = WebViewDialogViewModelFactory(storeFactoryProvider, viewModelDependencies)
        // The view model factory shares the app component dependencies with the store module.
        dialogComponent.viewModelFactoryProvider = vh.d_2.a(WebViewDialogViewModelFactoryImpl(viewModelFactory))
        dialogComponent
    }
}
