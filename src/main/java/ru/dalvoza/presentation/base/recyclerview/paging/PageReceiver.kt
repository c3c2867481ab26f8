/*
 * Loads pages for a paged list. startPaging builds a data source whose page requests fetch a page,
 * report its counts, transform its items and deliver them on the UI scheduler. Page 1 is treated
 * as the initial load, and later pages drive the loading indicator. Page requests and the
 * PagedList observable are added to the shared CompositeDisposable.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.common.Page

internal class PageReceiver(
    private val disposables: CompositeDisposable,
    private val rxSchedulers: RxSchedulers,
    private val pageSize: Int
) {

    /**
     * Integer division: a pageSize of 20 gives 10, and a pageSize of 1 gives 0.
     */
    private val prefetchDistance = pageSize / 2

    /**
     * Starts disposed, so calling cancelLoading before any request does nothing.
     */
    private var disposable: Disposable = DisposableHelper.DISPOSED
    var retryItemsLoading: () -> Unit = {}
        private set

    fun cancelLoading() {
        disposable.dispose()
    }

    fun <INPUT> startPaging(
        pageLoader: (Int) -> Single<Page<INPUT>>,
        itemsTransformer: (Int, List<INPUT>) -> Single<List<Any?>>,
        pagedListReceiveInvoker: (PagedList<Any?>) -> Unit,
        loadingStateInvoker: (LoadingState?) -> Unit,
        emptyStateInvoker: () -> Unit,
        errorStateInvoker: (Throwable) -> Unit,
        notFoundStateInvoker: (Throwable) -> Unit,
        initialLoadStateInvoker: () -> Unit,
        beforeInitialLoadInvoker: () -> Unit
    ) {
        beforeInitialLoadInvoker()

        // Each request overwrites disposable, so cancelLoading stops only the most recent one. The
        // counts come from the raw page, before itemsTransformer runs.
        val dataSource = ItemPagingDataSource { pageNumber, itemsListener ->
            disposable = pageLoader(pageNumber)
                .doOnSuccess { page -> itemsListener.onPageLoaded(page.count, page.items.size) }
                .flatMap { page -> itemsTransformer(pageNumber, page.items) }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe { if (pageNumber > 1) loadingStateInvoker(LoadingState.PROCESS) }
                .doAfterSuccess { items ->
                    if (pageNumber > 1) loadingStateInvoker(null)

                    // doAfterSuccess runs after onItems. For page 1, an empty result triggers the
                    // empty state; otherwise it triggers the initial state.
                    if (pageNumber == 1 && items.isEmpty()) emptyStateInvoker()
                    else if (pageNumber == 1) initialLoadStateInvoker()
                }
                .subscribe(
                    itemsListener::onItems
                ) { t ->
                    when (t) {
                        is NotFoundException -> {
                            // An empty list is delivered first, so the paging callback still
                            // completes on any page.
                            itemsListener.onItems(listOf())
                            notFoundStateInvoker(t)
                        }
                        else -> if (pageNumber == 1) errorStateInvoker(t) else loadingStateInvoker(LoadingState.ERROR)
                    }
                }
            disposables.add(disposable)
        }

        // Until startPaging runs, retryItemsLoading does nothing.
        retryItemsLoading = dataSource::retry

        val dataSourceFactory = ItemPagingDataSourceFactory(dataSource)

        disposables.add(
            RxPagedListBuilder(
                dataSourceFactory,
                PagedList.Config.Builder()
                    .setPrefetchDistance(prefetchDistance)
                    .setInitialLoadSizeHint(pageSize)
                    .setPageSize(pageSize)
                    .build()
            )
                .setFetchScheduler(rxSchedulers.io())
                .buildObservable()
                .subscribe(pagedListReceiveInvoker)
        )
    }
}
