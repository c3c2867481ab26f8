/*
 * Turns typed queries into a debounced bank search and pushes the results to the view.
 * onQueryChanged feeds a subject that start subscribes to. The search runs on the io scheduler,
 * and the list, progress and empty-state updates are delivered on the ui scheduler. The
 * subscription is kept in disposables, so it is released together with the presenter's other
 * disposables.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.common.BankAccountDetails
import ru.dalvoza.domain.common.SearchUseCase
import ru.dalvoza.presentation.base.BasePresenter2
import io.reactivex.Single
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView
import ru.dalvoza.presentation.model.asViews

class SelectBankAccountDetailsPresenter(
    private val rxSchedulers: RxSchedulers,
    private val findBankRequisites: SearchUseCase
) : BasePresenter2<BankDetailsView>(), BankDetailsPresenterContract {

    /**
     * A PublishSubject keeps no values, so any query sent before start subscribes is lost.
     */
    private val querysubject = PublishSubject.create<String>()

    override fun onDetailsSelected(details: BankAccountDetailsView) {
        view.showSelectedDetails(details)
    }

    override fun start() {
        // Only a query followed by a 650 ms pause passes: if ab and then abc are typed within that
        // time, only abc is searched. switchMapSingle drops a running search when a newer query
        // arrives. Search errors become an empty list, so one failure does not end the stream.
        val disposable = querysubject.debounce(650, TimeUnit.MILLISECONDS)
            .observeOn(rxSchedulers.ui())
            .doOnNext {
                // A blank query still runs the search, but no progress is shown for it.
                if (it.isNotBlank()) {
                    view.showProgress()
                }
            }
            .observeOn(rxSchedulers.io())
            .switchMapSingle { query ->
                (findBankRequisites.execute(SearchUseCase.SearchParams(query)) as Single<List<BankAccountDetails>>)
                    .map(List<BankAccountDetails>::asViews)
                    .onErrorReturnItem(emptyList())
                    .map { Pair(query, it) }
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            // Progress is hidden once the results have been delivered to the view.
            .doAfterNext { view.hideProgress() }
            .subscribe({
                val (query, data) = it
                view.showBankAccounts(data)

                // A blank query hides the empty state. A non-blank query shows it only when
                // nothing was found and otherwise leaves it unchanged.
                if (query.isBlank()) view.setEmptyStateVisible(false) else {
                    if (data.isEmpty()) {
                        view.setEmptyStateVisible(true)
                    }
                }
            }, SelectBankAccountDetailsPresenterSubscribeToFindRequisitesClosure5)
        disposables.addDisposable(disposable)
    }

    override fun onQueryChanged(query: String) {
        querysubject.onNext(query)
    }
}
