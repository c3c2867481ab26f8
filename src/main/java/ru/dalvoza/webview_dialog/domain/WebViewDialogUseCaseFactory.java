/*
 * Supplies a WebViewDialogStoreFactory wrapping the StoreFactory taken from the dependencies'
 * provider. Every getStoreFactory call fetches again and builds a new factory, and a provider
 * yielding another type fails the cast.
 */
package ru.dalvoza.webview_dialog.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import webview.WebViewDialogUseCaseDependencies;

public final class WebViewDialogUseCaseFactory implements WebViewDialogStoreFactory.StoreFactoryProvider {

    public final WebViewDialogUseCaseDependencies dependencies;

    public WebViewDialogUseCaseFactory(WebViewDialogUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final WebViewDialogStoreFactory getStoreFactory() {
        var storeFactory = (StoreFactory) dependencies.getStoreFactoryProvider().get();
        return new WebViewDialogStoreFactory(storeFactory);
    }
}
