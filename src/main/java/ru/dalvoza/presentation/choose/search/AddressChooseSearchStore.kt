/*
 * Works as an Rx store for the address search screen. UI events come in through actions, map-side
 * address changes are merged in, and each event is switched into a stream of SearchState, so a
 * newer event cancels the work of the one before it. Side effects, such as setting the query text
 * or asking the user to confirm an address, go out through effects. lastQuery holds the text last
 * put into the query field, and suggestion clicks compare against it. Suggestions are limited to
 * the user's region, and failures fall back to a state or an empty list.
 */
package ru.dalvoza.presentation.choose.search

import action.AddressChooseAction
import app.geometry.BoundingBox
import app.rx.SearchQueryTransformationStrategy
import geo.GeoPoint
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator
import ru.dalvoza.domain.address.choose.AddressHolder
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.order.SearchAddressesUseCase
import ru.dalvoza.presentation.choose.AddressChooseScreen
import app.search.SearchAction
import app.search.SearchEvent
import app.search.SearchState

internal class AddressChooseSearchStore(
    private val suggestionRetrievementStrategy: SearchQueryTransformationStrategy,
    private val schedulers: RxSchedulers,
    internal val addressChooseEventsMediator: AddressChooseEventsMediator,
    private val getFullAddressInfo: SearchAddressesUseCase,
    private val addressHolder: AddressHolder,
    private val getRegion: AuthObservableUseCase
) {

    /**
     * A PublishSubject keeps no history, so events sent before state is subscribed are lost.
     */
    val actions = PublishSubject.create<SearchEvent>()
    /**
     * Effects emitted while nothing observes observedEffects are dropped.
     */
    internal val effects = PublishSubject.create<SearchAction>()

    // Query text for the address already chosen; an address without a house gets ", " appended
    internal val alreadyChosenAddress by lazy {
        addressHolder.currentAddress
            .map { (address) ->
                if (address.hasHouse) {
                    address.address
                } else {
                    "${address.address}, "
                }
            }
            // A location that can't be had (denied) starts the search empty, as no address does:
            // its error would end the state stream, and no query typed later would be searched.
            .onErrorComplete()
            .switchIfEmpty(Maybe.just(""))
            .doOnSuccess {
                // Runs only once, because cache replays the result to later subscribers without
                // running doOnSuccess again.
                lastQuery = it
                effects.onNext(SearchAction.SetQuery(it))
            }
            .cache()
    }

    /**
     * Written by alreadyChosenAddress, by suggestion clicks and by the map-address closure.
     */
    internal var lastQuery = ""

    /**
     * Returned after the confirmation prompt and whenever a suggestion click fails.
     */
    internal var defaultState: SearchState = SearchState.Idle

    /**
     * hide stops callers from casting back to the subject and pushing effects themselves.
     */
    val observedEffects: Observable<SearchAction> = effects
        .hide()
        .observeOn(schedulers.io())

    @Suppress("UNCHECKED_CAST")
    val state by lazy {
        // Address updates coming from the map screen, turned into search events
        val addressFromMap = addressHolder.addressUpdates
            .filter { update -> update.from == AddressChooseScreen.MAP }
            .map { update -> update.addressInfo }
            .map { address -> SearchEvent.AddressFromMap(address) }
        // startWith Reset lets the pipeline react before the user does anything, and switchMap
        // disposes the previous event's inner stream when the next event arrives.
        actions.startWith(SearchEvent.Reset)
            .mergeWith(addressFromMap)
            .switchMap(AddressChooseSearchStoreStateClosure2x1(this))
            .doOnNext(AddressChooseSearchStoreStateClosure2x2(this) as (Any?) -> Unit)
            .observeOn(schedulers.io())
    }

    /**
     * defer makes oldQuery read lastQuery at subscription time rather than when this method is
     * called.
     */
    internal fun handleSuggestionClicked(action: SearchEvent.SuggestionClicked): Observable<SearchState> = Observable.defer {
        val suggestion = action.suggestion
        // Captured before doOnSubscribe overwrites lastQuery with the suggestion's name.
        val oldQuery = lastQuery
        // The lookup uses unrestrictedName, while the query field shows name.
        getFullAddressInfo.execute(SearchAddressesUseCase.SearchAddressesParams(suggestion.unrestrictedName))
            .doOnSubscribe {
                lastQuery = suggestion.name
                effects.onNext(SearchAction.SetQuery(suggestion.name))
            }
            .doOnSuccess { address ->
                addressHolder.chooseAddress(address, AddressChooseScreen.SEARCH)
            }
            .toObservable()
            .flatMap { address ->
                if (address.hasHouse) {
                    // Completes without a state, so for an address with a house the stream ends
                    // after Idle.
                    Completable.fromAction { addressChooseEventsMediator.postAction(AddressChooseAction.AddressSelected(address)) }
                        .toObservable<SearchState>()
                } else {
                    // Picking the same valid suggestion again confirms it, otherwise keep narrowing the search
                    if (suggestion.name.trim() == oldQuery.trim() && address.isValidForDelivery) {
                        // For example, after a first pick of "Lenina street", lastQuery is "Lenina
                        // street", so picking it again matches here.
                        effects.onNext(SearchAction.SuggestUserToConfirmChosenAddress(address))
                        Observable.just(defaultState)
                    } else {
                        val newQuery = address.address
                        // The appended ", " makes the next suggestions continue past the street,
                        // for example "Lenina street, ".
                        loadSuggestions("$newQuery, ")
                    }
                }
            }
            .startWith(SearchState.Idle)
            .onErrorReturn { defaultState }
    }

    fun loadSuggestions(query: String): Observable<SearchState> {
        // The region corners are rearranged into a box from top-left (top latitude, left
        // longitude) to bottom-right, and any error gives Data with an empty list.
        return getRegion.createSingle()
            .map { region -> BoundingBox(
                GeoPoint(region.topRightBoundary.latitude, region.bottomLeftBoundary.longitude),
                GeoPoint(region.bottomLeftBoundary.latitude, region.topRightBoundary.longitude),
            ) }
            .flatMap { bounds -> suggestionRetrievementStrategy.getSuggestions(query, bounds) }
            .onErrorReturn { emptyList() }
            .map<SearchState> { suggestions -> SearchState.Data(suggestions) }
            .toObservable()
            .startWith(SearchState.Idle)
    }

}
