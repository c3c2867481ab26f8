/*
 * Feeds androidx Paging from a caller-supplied itemsCallback with Int keys, and loads forward only
 * because loadBefore does nothing. loadInitial and loadAfter wrap Paging's callback in a
 * PageSource, store it as loadPageCallback and pass it to dispatchLoad, which lets retry replay
 * the last request. The listener given to itemsCallback needs onPageLoaded to track progress and
 * onItems to deliver the page. Once the tracked counts match, later dispatches finish with an
 * empty page.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import androidx.paging.PageKeyedDataSource
import crashreport.CrashReporter

internal class ItemPagingDataSource(val itemsCallback: (Int, ItemsListener) -> Unit) : PageKeyedDataSource<Int, Any>() {

    @Volatile
    lateinit var loadPageCallback: PageSource<Any>
    /**
     * Sum of the page sizes reported through onPageLoaded; loadInitial resets it to 0.
     */
    var loadedCount: Int = 0
    @Volatile
    var isStopped: Boolean = false
    var loadInitialCount = 0
    var loadAfterCount = 0
    var retryCount = 0
    /**
     * Last position reported through onPageLoaded. It starts at -1, so it cannot equal a
     * loadedCount of 0 before the first report.
     */
    var lastPosition = -1

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        loadAfterCount++
        loadPageCallback = PageSource.Range(params, callback)
        dispatchLoad(loadPageCallback)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {}

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {
        loadInitialCount++
        loadedCount = 0
        lastPosition = -1
        loadPageCallback = PageSource.Initial(params, callback)
        dispatchLoad(loadPageCallback)
    }

    /**
     * Loads the last requested page again (after a failed load), counting the attempt.
     */
    fun retry() {
        retryCount++
        dispatchLoad(loadPageCallback)
    }

    fun dispatchLoad(pageSource: PageSource<Any>) {

        // While stopped, neither itemsCallback nor Paging's callback is called, so the request
        // gets no answer.
        if (isStopped) return

        val pageIndex = pageSource.pageSize

        val itemsListener = object : ItemsListener {
            override fun onPageLoaded(position: Int, pageSize: Int) {
                lastPosition = position
                loadedCount += pageSize
            }

            override fun onItems(items: List<Any?>) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    pageSource.onPageLoaded(pageIndex, items as List<Any>)
                } catch (e: IllegalStateException) {
                    // An IllegalStateException from delivering the page is wrapped with the
                    // counters and recorded through CrashReporter rather than rethrown.
                    val exception = java.lang.RuntimeException(
                            "Trap - page: $pageIndex items count: ${items.size} loadInitial: " +
                                    "$loadInitialCount loadAfter: $loadAfterCount retry: $retryCount " +
                                    "isStoped: $isStopped count: $loadedCount allCount: $lastPosition", e)
                    CrashReporter.instance.recordException(exception)
                }
            }

        }

        // Everything has been loaded: finish with an empty page
        if (loadedCount == lastPosition)
            // For example, after onPageLoaded(40, 20) is called twice, loadedCount is 40 and
            // lastPosition is 40, so the next dispatch delivers an empty list without calling
            // itemsCallback.
            itemsListener.onItems(emptyList())
        else itemsCallback.invoke(pageIndex, itemsListener)
    }
}
