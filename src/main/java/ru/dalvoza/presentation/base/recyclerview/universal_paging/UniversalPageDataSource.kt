/*
 * Turns the paging library's initial and after loads into calls to a supplied loader, and
 * completes them when the loader reports a page. Each load first stores its request in
 * loadPageCallback. dispatchPage then passes the key and a response callback to itemsCallback, and
 * that callback forwards the page to the matching library callback. Loading backwards is not
 * supported.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import androidx.paging.PageKeyedDataSource
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.common.UniversalPage
import crashreport.CrashReporter

class UniversalPageDataSource<T : Any>(
    private val initialLoadKey: PageRequest,
    private val itemsCallback: (key: PageRequest, callback: PageResponseCallback<T>) -> Unit
) : PageKeyedDataSource<PageRequest, T>() {

    /**
     * Holds the latest request and is replaced by each load; it is volatile so that another thread
     * sees the newest value.
     */
    @Volatile
    internal lateinit var loadPageCallback: PageLoadRequest<T>

    private var initialLoadCount = 0
    private var loadAfterCount = 0
    internal var retryCount = 0

    override fun loadInitial(
        params: LoadInitialParams<PageRequest>,
        callback: LoadInitialCallback<PageRequest, T>
    ) {
        initialLoadCount++
        loadPageCallback = PageLoadRequest.LoadInitial(initialLoadKey, callback)
        dispatchPage(loadPageCallback)
    }

    override fun loadBefore(
        params: LoadParams<PageRequest>,
        callback: LoadCallback<PageRequest, T>
    ) {
        // Not Implemented
    }

    override fun loadAfter(params: LoadParams<PageRequest>, callback: LoadCallback<PageRequest, T>) {
        loadAfterCount++
        loadPageCallback = PageLoadRequest.LoadAfter(params, callback)
        dispatchPage(loadPageCallback)
    }

    internal fun dispatchPage(request: PageLoadRequest<T>) {
        val key = request.key
        val responseCallback = object : PageResponseCallback<T> {
            override fun onResponse(page: UniversalPage<T>) {
                try {
                    // An IllegalStateException from the library callback is caught and reported
                    // below rather than propagated.
                    request.dispatch(page)
                } catch (e: IllegalStateException) {
                    // Report the rejected result with the loader counters instead of crashing
                    val itemCount = page.items.size
                    val loadInitial = "loadInitial: $initialLoadCount"
                    val loadAfter = "loadAfter: $loadAfterCount"
                    val retry = "retry: $retryCount"
                    // For example, one initial load, two after loads and no retries give
                    // "loadInitial: 1 loadAfter: 2 retry: 0 isStoped: false".
                    val stat = "$loadInitial $loadAfter $retry isStoped: false"
                    val message = "Trap - page: $page items count: $itemCount $stat"
                    CrashReporter.instance.recordException(RuntimeException(message, e))
                }
            }
        }

        if (key != null) {
            itemsCallback.invoke(key, responseCallback)
        } else {
            responseCallback.onResponse(UniversalPage(null, emptyList(), true))
        }
    }
}
