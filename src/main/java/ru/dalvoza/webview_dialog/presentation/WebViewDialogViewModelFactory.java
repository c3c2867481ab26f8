/*
 * Builds a WebViewDialogViewModelImpl for a component context and URL, fetching both providers'
 * values on each create. The URL is passed through unchanged and unchecked.
 */
package ru.dalvoza.webview_dialog.presentation;

import com.arkivanov.decompose.ComponentContext;

public final class WebViewDialogViewModelFactory implements WebViewDialogViewModelImpl.Factory {

    public final WebViewDialogDependencies dependencies;

    public WebViewDialogViewModelFactory(WebViewDialogDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final WebViewDialogViewModelImpl create(ComponentContext componentContext, String url) {
        var storeProvider = dependencies.storeProvider.get();
        var schedulersProvider = dependencies.schedulersProvider.get();
        return new WebViewDialogViewModelImpl(storeProvider, schedulersProvider, componentContext, url);
    }
}
