/*
 * Loads one page through pageLoader, working on the io scheduler and handing results over on the
 * ui scheduler. It reports the outcome both to the paging callback and to the state invokers.
 * Later pages drive the footer through loadingStateInvoker. The first page signals an empty or
 * loaded list, or an error. A NotFoundException still answers the callback with an empty page. Any
 * other error only updates state. The subscription is kept on the receiver for disposal.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.common.UniversalPage
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

internal class UniversalPageReceiverStartPagingPagingDataSourceClosure(
        private val receiver: UniversalPageReceiver,
        private val pageLoader: (PageRequest) -> Single<UniversalPage<Any>>,
        private val loadingStateInvoker: (LoadingState?) -> Unit,
        private val emptyStateInvoker: () -> Unit,
        private val initialLoadStateInvoker: () -> Unit,
        private val notFoundStateInvoker: (Throwable) -> Unit,
        private val errorStateInvoker: (Throwable) -> Unit
) : (PageRequest, PageResponseCallback<Any>) -> Unit {

    override fun invoke(page: PageRequest, itemsListener: PageResponseCallback<Any>) {
        with(receiver) {
            // The first page gets no PROCESS state here.
            val subscribeAction = Consumer<Disposable> { if (!page.isFirstPage) loadingStateInvoker(LoadingState.PROCESS) }
            // doOnSuccess runs before the subscribe success handler, so the state invokers fire
            // before itemsListener receives the page.
            val successAction = Consumer<UniversalPage<Any>> {

                if (!page.isFirstPage) {
                    loadingStateInvoker(null)
                }

                val items = it.items
                // For the first page, an empty result calls emptyStateInvoker and any other result
                // calls initialLoadStateInvoker; later pages call neither.
                if (page.isFirstPage && items.isEmpty()) {
                    emptyStateInvoker()
                } else if (page.isFirstPage) {
                    initialLoadStateInvoker()
                }
            }

            val pageSingle = pageLoader(page)
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui()).doOnSubscribe(subscribeAction)
                    .doOnSuccess(successAction)

            disposable = pageSingle
                    .subscribe(
                            { itemsListener.onResponse(it) },
                            {
                                when (it) {
                                    is NotFoundException -> {
                                        // The callback is answered with a page built from null, an
                                        // empty list and true, before notFoundStateInvoker runs.
                                        itemsListener.onResponse(UniversalPage<Any>(null, emptyList(), true))
                                        notFoundStateInvoker(it)
                                    }
                                    else -> {
                                        // itemsListener is not called for these errors. The first
                                        // page reports through errorStateInvoker, and later pages
                                        // set the footer to ERROR.
                                        if (page.isFirstPage) {
                                            errorStateInvoker(it)
                                        } else {
                                            loadingStateInvoker(LoadingState.ERROR)
                                        }
                                    }
                                }
                            }
                    )

            // The subscription is stored both in receiver.disposable and in the receiver's
            // disposables collection.
            disposables.add(disposable)
        }
    }
}
