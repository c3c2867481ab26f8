/*
 * Builds an observable of paged lists over UniversalPageDataSource and feeds each emitted list to
 * a caller-supplied receiver. startPaging wires the page loader and the state callbacks into the
 * data source and exposes a retry hook through retryItemsLoading. It maps every item through
 * itemsTransformer and keeps the subscription in the shared disposables.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import ru.dalvoza.core.rx.RxSchedulers
import io.reactivex.Single
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.common.UniversalPage
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

class UniversalPageReceiver(
    internal val disposables: CompositeDisposable,
    internal val rxSchedulers: RxSchedulers
) {

    /**
     * Pages hold 5 items after a first load hinted at 10, and loading is triggered 10 items before
     * the end.
     */
    private val pageSize = 5

    var retryItemsLoading: () -> Unit = {}

    internal var disposable: Disposable = DisposableHelper.DISPOSED

    fun startPaging(
        pageLoader: (PageRequest) -> Single<UniversalPage<Any>>,
        itemsTransformer: (Any) -> Any,
        pagedListReceiveInvoker: (PagedList<Any>) -> Unit,
        loadingStateInvoker: (LoadingState?) -> Unit,
        emptyStateInvoker: () -> Unit,
        errorStateInvoker: (Throwable) -> Unit,
        notFoundStateInvoker: (Throwable) -> Unit,
        initialLoadStateInvoker: () -> Unit,
        beforeInitialLoadInvoker: () -> Unit
    ) {
        // A request with both fields null is still a non-null key, so the first load reaches the
        // page loader.
        val emptyPage = PageRequest(null, null)
        beforeInitialLoadInvoker.invoke()

        val pagingDataSource = UniversalPageDataSource<Any>(
            emptyPage,
            UniversalPageReceiverStartPagingPagingDataSourceClosure(
                this, pageLoader, loadingStateInvoker, emptyStateInvoker,
                initialLoadStateInvoker, notFoundStateInvoker, errorStateInvoker
            )
        )
        // This is replaced on each call, so retry always targets the latest data source.
        retryItemsLoading = UniversalPageReceiverStartPagingClosure2(pagingDataSource)

        val factory = UniversalDataSourceFactory(pagingDataSource)

        val convertedFactory = factory.map(itemsTransformer)

        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(10)
            .setPrefetchDistance(10)
            .build()
        val flowable = RxPagedListBuilder(convertedFactory, config)
            .setInitialLoadKey(emptyPage)
            .setFetchScheduler(rxSchedulers.io())
            .buildObservable()

        // Disposing or clearing disposables stops further list emissions.
        disposables.add(flowable.subscribe(pagedListReceiveInvoker))
    }
}
