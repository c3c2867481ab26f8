package ru.dalvoza.pickup_point.about.presentation

import android.content.Context
import app.geo.DistanceFormatter
import app.mvi.asStore
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delivery2.DeliveryDateFormatter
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
    @Assisted instanceKeeper: y6.c_2,
): AboutPickupPointViewModel {

    /**
     * The store is kept by the instance keeper, so it survives recreation and the factory lambda
     * runs only when no store is kept yet.
     */
    private val store =
        c7.a_2.a(instanceKeeper, AboutPickupPointStore::class) {
            storeFactory.create(
                pickupPoint.pointId,
                cartProducts,
                userLocation
            )
        }

    /**
     * Clicks are pushed here and merged into labels; a PublishSubject drops events sent before
     * anyone subscribes.
     */
    private val intents = PublishSubject.create<AboutPickupPointViewModel.Event>()

    /**
     * Pure mapping of store state to screen state; location is read before the branch because only
     * the ready state uses it for distance.
     */
    override val screenStates: Value<AboutPlaceState> = store.asStore().map { state ->
        val location = state.location
        when (val dataState = state.dataState) {
            is DataState.LoadingState -> AboutPlaceState.Loading
            is DataState.ErrorState -> AboutPlaceState.Error(
                dataState.error,
                ::onRetryClick
            )

            is DataState.ReadyState -> {
                val point = dataState.pickupPoint
                AboutPlaceState.Ready(
                    id = point.pointId,
                    name = point.pointName,
                    address = point.address,
                    workingHours = point.workingHours,
                    distance = location?.let { loc ->
                        distanceFormatter.format(
                            loc.distanceTo(point.coordinates)
                        )
                    },
                    badge = AboutPlaceState.Badge(
                        text = context.resources.getString(
                            R.string.after_date,
                            dataState.deliveryDetails?.dateTime?.let { DeliveryDateFormatter.formatDate(it) }
                        ),
                        color = BadgeColor.GreenLight
                    ),
                    coordinates = point.coordinates,
                    metroStations = point.metroStations,
                    images = point.images,
                    showSelected = showSelected,
                    allowChooseLocation = true,
                    onChangeLocationClick = {
                        intents.onNext(
                            AboutPickupPointViewModel.Event.AddressChanged(
                                location = point.coordinates,
                                address = point.address
                            )
                        )
                    },
                    onAction = {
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
     * Store labels and UI intents share one stream, switched to the main thread so subscribers may
     * touch views.
     */
    override val labels: Observable<AboutPickupPointViewModel.Event> =
        store.toObservable()
            .flatMapIterable<AboutPickupPointViewModel.Event> {
                when (it) {
                    // An Idle label maps to Exit with nulls, meaning the screen closes without a
                    // selection.
                    AboutPickupPointStore.Label.Idle -> listOf(
                        AboutPickupPointViewModel.Event.Exit(
                            null,
                            null
                        )
                    )
                }
            }
            .mergeWith(intents)
            .observeOn(schedulers.mainThread())

    /**
     * Retry is sent to the store, which is expected to move back through loading.
     */
    private fun onRetryClick() {
        store.accept(
            AboutPickupPointStore.Intent.Retry
        )
    }

    @AssistedFactory
    interface Factory {

        fun create(
            pickupPoint: ShortPickupPoint,
            userLocation: GeoPoint?,
            showSelected: Boolean,
            cartProducts: List<CartProduct>,
            instanceKeeper: y6.c_2,
        ): AboutPickupPointViewModelImpl
    }

}
