/*
 * Moxy presenter that turns view calls into store events and turns store output into viewState
 * calls. Subscriptions start in onFirstViewAttach, which Moxy runs once per presenter, and they
 * are added to disposables. Both streams are observed on the main thread because each of them ends
 * in a view call.
 */
package ru.dalvoza.presentation.choose.search

import action.AddressChooseAction
import app.analytics.events.ScreenView
import app.search.SearchAction
import app.search.SearchEvent
import app.search.SearchState
import app.search.SuggestionItem
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.base.moxy.BasePresenter

/**
 * The address chooser's search (AddressChooseSearchFragment): the typed query and the clicked
 * suggestions go to [store], its states and effects come back as view calls. The view's
 * `showError` is the query's text (SearchViewState's "setQuery"), `showSelectedAddress` asks to
 * confirm an address without a house, `closeScreen` hides the keyboard.
 */
class AddressChooseSearchPresenter internal constructor(
    internal val store: AddressChooseSearchStore,
    private val analytics: EventTracker,
) : BasePresenter<AddressChooseSearchView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.track(ScreenView.Factory.fromScreen(AnalyticsScreen.CREATE_AN_ADDRESS, null))
        // Effects are one-off: SetQuery rewrites the field, and SuggestUserToConfirmChosenAddress
        // opens the confirmation dialog.
        store.observedEffects
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { effect ->
                when (effect) {
                    is SearchAction.SetQuery -> viewState.showError(effect.query)
                    is SearchAction.SuggestUserToConfirmChosenAddress -> viewState.showSelectedAddress(effect.address)
                }
            }
            .let(disposables::add)
        // Idle shows the spinner; Data hides it and replaces the list with the state's
        // suggestions.
        store.state
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when (state) {
                    is SearchState.Idle -> viewState.showProgress(true)
                    is SearchState.Data -> {
                        viewState.showProgress(false)
                        viewState.showSuggestions(state.suggestions)
                    }
                }
            }
            .let(disposables::add)
    }

    /**
     * Each edit is pushed to store.actions as it arrives, with no trimming or debounce at this
     * point.
     */
    fun onQueryChanged(query: String) = store.actions.onNext(SearchEvent.QueryChanged(query))

    fun onSuggestionClicked(item: SuggestionItem) {
        // The keyboard is hidden before the click reaches the store.
        viewState.closeScreen()
        store.actions.onNext(SearchEvent.SuggestionClicked(item.suggestion))
    }

    /** The address without a house that the user confirmed is the chosen one. */
    fun onAddressConfirmed(address: FullAddressInfo) =
        store.addressChooseEventsMediator.postAction(AddressChooseAction.AddressSelected(address))
}
