package ru.dalvoza.webview_dialog.presentation;

import mi.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.webview_dialog.domain.WebViewDialogStoreFactory;
import vh.d_2;
import webviewdialog.WebViewDialogComponent;

/**
 * Holds the store and dispatcher providers for the web view dialog view model.
 */
public final class WebViewDialogDependencies {

    public final Provider<WebViewDialogStoreFactory.StoreFactoryProvider> storeProvider;

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public WebViewDialogDependencies(
        d_2 prolongComponent,
        WebViewDialogComponent.DispatchersProvider dispatchersProvider
    ) {
        storeProvider = prolongComponent;
        schedulersProvider = dispatchersProvider;
    }
}
