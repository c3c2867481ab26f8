/*
 * A single suspending call that produces the loading screen's text.
 */
package spay.sdk.internal

/** Where the loading screen's text comes from; [LoadingTextCollector] collects it. */
interface LoadingSource {
    suspend fun loadingText()
}
