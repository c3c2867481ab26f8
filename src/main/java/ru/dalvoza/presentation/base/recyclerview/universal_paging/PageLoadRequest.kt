/*
 * Pairs one pending page load with the paging-library callback that must receive its result, so
 * the loader only sees a key and a page. LoadInitial and LoadAfter differ only in which callback
 * form they complete.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import androidx.paging.PageKeyedDataSource
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.common.UniversalPage

sealed class PageLoadRequest<T : Any> {
    abstract val key: PageRequest?
    abstract fun dispatch(pageResponse: UniversalPage<T>)

    class LoadInitial<T : Any>(
        page: PageRequest,
        private val loadPageCallback: PageKeyedDataSource.LoadInitialCallback<PageRequest, T>
    ) : PageLoadRequest<T>() {

        override val key: PageRequest = page

        override fun dispatch(pageResponse: UniversalPage<T>) {
            // The previous key is null, so the library treats the first page as having nothing
            // before it.
            loadPageCallback.onResult(pageResponse.items, null, pageResponse.nextPage)
        }
    }

    class LoadAfter<T : Any>(
        params: PageKeyedDataSource.LoadParams<PageRequest>,
        private val loadPageCallback: PageKeyedDataSource.LoadCallback<PageRequest, T>
    ) : PageLoadRequest<T>() {

        override val key: PageRequest = params.key

        override fun dispatch(pageResponse: UniversalPage<T>) {
            loadPageCallback.onResult(pageResponse.items, pageResponse.nextPage)
        }
    }
}
