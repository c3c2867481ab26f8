/*
 * Turns an MVIKotlin store that loads one pickup point into render states and one-off events. The
 * store lives in the InstanceKeeper, and its states are mapped into AboutPlaceState. Each Ready
 * state carries click callbacks that push events into a subject. That subject is merged with
 * events derived from store labels to form labels, which are observed on the UI scheduler. The
 * retry callback on the error state goes the other way, sending an intent back into the store.
 * Dagger builds instances through the assisted factory, which supplies the point, location, flags,
 * cart and keeper.
 */
package ru.dalvoza.pickup_point.about.presentation

import android.content.Context
import app.geo.DistanceFormatter
import mvi.asStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delivery2.formatDate
import geo.GeoPoint
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pickuppoint.ShortPickupPoint
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.design.place.about.AboutPlaceState
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStore.DataState
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStoreFactory
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BadgeColor

class AboutPickupPointViewModelImpl @AssistedInject constructor(
    private val storeFactory: AboutPickupPointStoreFactory,
    private val distanceFormatter: DistanceFormatter,
    private val context: Context,
    private val schedulers: RxSchedulers,
    @Assisted private val pickupPoint: ShortPickupPoint,
    @Assisted private val userLocation: GeoPoint?,
    @Assisted private val showSelected: Boolean,
    @Assisted private val cartProducts: List<CartProduct>,
    @Assisted instanceKeeper: InstanceKeeper,
): AboutPickupPointViewModel {

    /**
     * getStore builds the store through the lambda only when the keeper holds none yet. The pickup
     * point id, cart and location are therefore read once per kept instance, not on each
     * recreation of this view model.
     */
    private val store =
        instanceKeeper.getStore(AboutPickupPointStore::class) {
            storeFactory.create(
                pickupPoint.id,
                cartProducts,
                userLocation
            )
        }

    /**
     * Carries click events from the render callbacks into labels. Being a PublishSubject, it drops
     * any event emitted while labels has no subscriber.
     */
    private val intents = PublishSubject.create<AboutPickupPointViewModel.Event>()

    /**
     * Recomputed for each store state. The user location comes from the state rather than the
     * constructor argument, so a null location just hides the distance.
     */
    override val screenStates: Value<AboutPlaceState> = store.asStore().map { state ->
        val location = state.location
        when (val dataState = state.dataState) {
            is DataState.Loading -> AboutPlaceState.Loading
            is DataState.Error -> AboutPlaceState.Error(
                dataState.error,
                ::onRetryClick
            )

            is DataState.Ready -> {
                val point = dataState.pickupPoint
                // Distance is the formatted straight-line distance from the state's location to
                // the point. The badge fills the after_date string with the formatted delivery
                // date. showMap follows showSelected, while the pick button is shown in every
                // Ready state.
                AboutPlaceState.Ready(
                    id = point.id,
                    title = point.name,
                    description = point.address,
                    workingTime = point.workingTime,
                    distance = location?.let { loc ->
                        distanceFormatter.format(
                            loc.distanceTo(point.locationCoordinates)
                        )
                    },
                    badge = AboutPlaceState.Badge(
                        text = context.resources.getString(
                            R.string.after_date,
                            dataState.deliveryDetails?.dateTime?.formatDate()
                        ),
                        colors = BadgeColor.GreenLight
                    ),
                    location = point.locationCoordinates,
                    metro = point.metro,
                    photos = point.images,
                    showPickThereButton = true,
                    showMap = showSelected,
                    onMapClick = {
                        intents.onNext(
                            AboutPickupPointViewModel.Event.AddressChanged(
                                location = point.locationCoordinates,
                                address = point.address
                            )
                        )
                    },
                    onPickThereClick = {
                        intents.onNext(
                            AboutPickupPointViewModel.Event.Exit(
                                dataState.pickupPoint, dataState.deliveryDetails
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Store labels and UI click events end up in one stream. Both sources are switched to the UI
     * thread before reaching subscribers.
     */
    override val labels: Observable<AboutPickupPointViewModel.Event> =
        store.toObservable()
            .flatMapIterable<AboutPickupPointViewModel.Event> {
                when (it) {
                    // An Idle label becomes a single Exit with no point and no delivery slot, the
                    // same event type as a pick but with both fields null.
                    AboutPickupPointStore.Label.Idle -> listOf(
                        AboutPickupPointViewModel.Event.Exit(
                            null,
                            null
                        )
                    )
                }
            }
            .mergeWith(intents)
            .observeOn(schedulers.ui())

    /**
     * Passed as the Error state's retry callback, so the store reloads on the same store instance
     * kept by the keeper.
     */
    private fun onRetryClick() {
        store.accept(
            AboutPickupPointStore.Intent.Retry
        )
    }

    @AssistedFactory
    interface Factory {

        /**
         * Takes the assisted values in the same order as the constructor. The injected
         * dependencies are filled in by Dagger.
         */
        fun create(
            pickupPoint: ShortPickupPoint,
            userLocation: GeoPoint?,
            showSelected: Boolean,
            cartProducts: List<CartProduct>,
            instanceKeeper: InstanceKeeper,
        ): AboutPickupPointViewModelImpl
    }

}
