/*
 * Holds the store provider and dispatchers provider that WebViewDialogViewModelFactory reads. Both
 * parameters are typed Providers, so a mismatched element type is caught when compiling rather
 * than when get() runs.
 */
package ru.dalvoza.webview_dialog.presentation;

import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.webview_dialog.domain.WebViewDialogStoreFactory;

public final class WebViewDialogDependencies {

    public final Provider<WebViewDialogStoreFactory.StoreFactoryProvider> storeProvider;

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public WebViewDialogDependencies(
        Provider<WebViewDialogStoreFactory.StoreFactoryProvider> prolongComponent,
        Provider<CoroutineDispatchers> dispatchersProvider
    ) {
        storeProvider = prolongComponent;
        schedulersProvider = dispatchersProvider;
    }
}
