/*
 * Suspends on the given source's loadingText and returns its result unchanged.
 */
package spay.sdk.internal

class  LoadingTextCollector{

    suspend fun collect(loadingTextFlow: LoadingSource) = loadingTextFlow.loadingText()
}
