package webview

import javax.inject.Provider

/**
 * What the web view dialog's store factory is built from: the provider of the MVIKotlin store
 * factory.
 */
class WebViewDialogUseCaseDependencies(val storeFactoryProvider: Provider<*>)
