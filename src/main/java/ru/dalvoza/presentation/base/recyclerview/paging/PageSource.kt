/*
 * Passes a loaded page to a PageKeyedDataSource callback along with the next page key. A page with
 * fewer items than requested ends paging with a null key.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import androidx.paging.PageKeyedDataSource

internal sealed class PageSource<T : Any> {

    abstract val pageSize: Int

    abstract fun onPageLoaded(page: Int, items: List<T>)

    class Initial<T : Any>(
        private val params: PageKeyedDataSource.LoadInitialParams<Int>,
        private val loadPageCallback: PageKeyedDataSource.LoadInitialCallback<Int, T>
    ) : PageSource<T>() {

        override val pageSize: Int = 1

        override fun onPageLoaded(page: Int, items: List<T>) {
            // With 20 requested: 20 items on page 1 give next key 2, while 15 give null. There is
            // never a previous key.
            loadPageCallback.onResult(items, null, if (params.requestedLoadSize > items.size) null else page + 1)
        }
    }

    class Range<T : Any>(
        private val params: PageKeyedDataSource.LoadParams<Int>,
        private val loadPageCallback: PageKeyedDataSource.LoadCallback<Int, T>
    ) : PageSource<T>() {

        /**
         * Reports the requested page key.
         */
        override val pageSize: Int = params.key

        override fun onPageLoaded(page: Int, items: List<T>) {
            loadPageCallback.onResult(items, if (params.requestedLoadSize > items.size) null else page + 1)
        }
    }
}
