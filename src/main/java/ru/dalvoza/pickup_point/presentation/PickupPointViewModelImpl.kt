/*
 * Turns pickup point store states into map screen states, and turns store labels plus screen
 * events into intents for the host. Each state passes through map, which builds one clustered
 * layer holding every point and hides those outside the selected type. Marker taps, exit and close
 * push into a shared subject that is merged into labels and observed on the UI scheduler.
 */
package ru.dalvoza.pickup_point.presentation

import app.map.Marker
import mvi.asStore
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import delivery2.DeliverySlot
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.collections.immutable.toImmutableList
import pickuppoint.PickupPoint
import pickuppoint.ShortPickupPoint
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.pickup_point.PickupPointType
import ru.dalvoza.pickup_point.domain.PickupPointStore
import ru.dalvoza.pickup_point.domain.PickupPointStoreFactory
import ru.dalvoza.pickup_point.presentation.PickupPointViewModel.Intent
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.map.trace
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class PickupPointViewModelImpl(
    private val storeFactory: PickupPointStoreFactory.StoreFactoryProvider,
    resourceManager: PickupPointResourceManager,
    private val schedulers: RxSchedulers,
    instanceKeeper: InstanceKeeper,
) : PickupPointViewModel {

    /**
     * getStore keeps the store in the InstanceKeeper, so a retained store is reused and the
     * factory runs only when none exists yet.
     */
    private val store = instanceKeeper.getStore {
        storeFactory.getFactory().create()
    }

    /**
     * Carries intents raised here (marker taps, exit, close); a PublishSubject does not replay, so
     * only current subscribers receive them.
     */
    private val intents = PublishSubject.create<Intent>()

    /**
     * Each new store state is mapped again in full, so every Ready state rebuilds its markers and
     * callbacks.
     */
    override val screenStates = store.asStore()
        .map { state -> map(state) }

    /**
     * Store labels become intents one by one and are merged with locally pushed intents before
     * delivery on the UI scheduler.
     */
    override val labels: Observable<Intent> = store.toObservable()
        .flatMapIterable { label ->
            val intent = when (label) {
                // An empty label exits with no point and no slot, the same intent close sends.
                PickupPointStore.Label.EmptyLabel -> Intent.Exit(
                    pickupPoint = null,
                    deliveryDateDetails = null
                )

                is PickupPointStore.Label.RegionSelectedLabel -> Intent.FocusOnPointIntent(
                    point = label.region.location
                )
            }
            // A one-item list makes flatMapIterable emit exactly one intent per label.
            listOf(intent)
        }
        .mergeWith(intents)
        .observeOn(schedulers.ui())


    private fun map(state: PickupPointStore.State): PickupPointState {
        return trace("VM Mapping") {
            when (val dataState = state.dataState) {

                is PickupPointStore.DataState.InitialState -> PickupPointState.Loading

                is PickupPointStore.DataState.Error -> PickupPointState.Error(
                    error = dataState.error,
                    onRetryClick = ::onRetryClick
                )

                is PickupPointStore.DataState.Ready -> {

                    val allPoints = dataState.pickupPoints
                    // A null type hides nothing; with PARCEL_LOCKER, a locker A passes the
                    // predicate while a pickup point B falls into the second partition and its id
                    // is hidden.
                    val typeToExclude = state.onlyPointsOfType
                    // With a type selected, points of every other type are hidden
                    val (_, pointsFilteredOut) = allPoints.partition { typeToExclude == null || it.type == typeToExclude }

                    // Every point keeps its marker and filtering works only through
                    // hiddenMarkerIds; each checked flag is true only when its type is the
                    // selected one, so at most one is set.
                    PickupPointState.Ready(
                        layers = listOf(
                            ClusteredMarkerLayer(
                                id = "pickup_points",
                                markers = allPoints.map { point ->
                                    Marker(
                                        id = point.id,
                                        location = point.locationCoordinates,
                                        isActive = true,
                                    ) {
                                        // A tap goes out through labels as a SelectPointIntent
                                        // rather than to the store.
                                        intents.onNext(Intent.SelectPointIntent(point))
                                    }
                                }.toImmutableList()
                            )
                        ),
                        visibleLayerIds = listOf("pickup_points"),
                        hiddenMarkerIds = pointsFilteredOut.map(ShortPickupPoint::id).toSet(),

                        isLockersChecked = typeToExclude == PickupPointType.PARCEL_LOCKER,
                        isPickupPointsChecked = typeToExclude == PickupPointType.PICKUP_POINT,
                        highlightedMarkerIds = emptySet(),
                        onSearchClick = { },
                        onLockersClick = {
                            store.accept(PickupPointStore.Intent2.SelectPointsTypeIntent(PickupPointType.PARCEL_LOCKER))
                        },
                        onPickupPointsClick = {
                            store.accept(PickupPointStore.Intent2.SelectPointsTypeIntent(PickupPointType.PICKUP_POINT))
                        },
                    )
                }
            }
        }
    }

    /**
     * Retry only sends DismissErrorIntent; the next screen state comes from whatever the store
     * does with it.
     */
    private fun onRetryClick() {
        store.accept(PickupPointStore.Intent2.DismissErrorIntent)
    }

    override fun exit(pickupPoint: PickupPoint, deliveryDateDetails: DeliverySlot?) {
        val intent = Intent.Exit(pickupPoint, deliveryDateDetails)
        intents.onNext(intent)
    }

    override fun close() {
        // Close without returning a value
        val intent = Intent.Exit(null, null)
        intents.onNext(intent)
    }

    interface Factory {
        fun create(instanceKeeper: InstanceKeeper) : PickupPointViewModelImpl
    }
}
