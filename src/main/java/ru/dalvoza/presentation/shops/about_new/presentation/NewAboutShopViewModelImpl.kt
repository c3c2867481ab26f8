/*
 * Adapts an MVIKotlin store kept in an InstanceKeeper to AboutShopComponent. Each store state is
 * mapped into an AboutPlaceState, and store labels are merged with click outputs into one stream
 * delivered on the UI scheduler. Clicks in the Ready state push outputs into a PublishSubject,
 * while retry in the Error state sends an intent back to the store. The constructor's delivery
 * date and flags are fixed for the instance and only shape the rendered state.
 */
package ru.dalvoza.presentation.shops.about_new.presentation

import android.content.Context
import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import app.geo.DistanceFormatter
import geo.GeoPoint
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mvi.asValue
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.design.place.about.AboutPlaceState
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.TypedPhoto
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.shops.about_new.domain.AboutShopStore
import ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactory
import ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactoryCreateClosure
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BadgeColor
import com.arkivanov.mvikotlin.core.instancekeeper.getStore

class NewAboutShopViewModelImpl(
    private val storeFactory: NewAboutShopStoreFactory,
    private val distanceFormatter: DistanceFormatter,
    private val context: Context,
    private val schedulers: RxSchedulers,
    private val shop: Shop,
    private val location: GeoPoint?,
    private val deliveryDate: DeliveryDateOption?,
    private val isReturning: Boolean,
    private val isEditable: Boolean,
    instanceKeeper: InstanceKeeper,
) : AboutShopComponent {

	/**
	 * getStore reuses the store already held by the InstanceKeeper, for example after a
	 * configuration change, so the closure, and with it the shop and location passed here, is used
	 * only when no store is kept yet.
	 */
	private val stateStore: AboutShopStore = instanceKeeper.getStore(AboutShopStore::class) {
		NewAboutShopStoreFactoryCreateClosure(storeFactory, shop, location)
	}
	
	// Outputs emitted directly from UI callbacks
	private val intents = PublishSubject.create<AboutShopComponent.Output>()

	/**
	 * Each store label becomes a list of outputs; NoLabel turns into Exit(null), an exit with no
	 * picked shop. observeOn makes subscribers receive both label and click outputs on the UI
	 * scheduler whatever thread emitted them; being a PublishSubject, intents reach only
	 * subscribers already attached.
	 */
	private val labels: Observable<AboutShopComponent.Output> = stateStore.toObservable().flatMapIterable(
        { label: AboutShopStore.Label ->
            when (label) {
                AboutShopStore.Label.NoLabel -> listOf<AboutShopComponent.Output>(AboutShopComponent.Output.Exit(null))
            }
        }
    ).mergeWith(intents)
        .observeOn(schedulers.ui())

    /**
     * Recomputed for every store state, so the click lambdas built below always refer to the shop
     * of the latest Ready state.
     */
    private val states = stateStore.asValue().map { state: AboutShopStore.State ->
            val shopInfo = state.location
            when (val dataState = state.dataState) {
                is AboutShopStore.DataState.Loading -> AboutPlaceState.Loading
                is AboutShopStore.DataState.Error -> {
                    val error = dataState.error
                    AboutPlaceState.Error(
                        error,
                        onRetryClick = { onRetryClick() }
                    )
                }
                is AboutShopStore.DataState.Ready -> {
                    val readyShop = dataState.shop
                    val title: String
                    val subtitle: String?

                    if (readyShop.name.isNotBlank()) {
                        title = readyShop.name
                        subtitle = readyShop.address
                    } else {
                        title = readyShop.address
                        subtitle = null
                    }

                    val id = readyShop.id
                    // Distance exists only when the store state holds a location; otherwise it
                    // stays null and nothing is formatted.
                    val distance = shopInfo
                        ?.let { it.distanceTo(readyShop.location) }
                        ?.let(distanceFormatter::format)
                    
                    val deliveryDate = deliveryDate
                    // No delivery date gives no badge; an explicit date shows its own text in
                    // gray, the default option shows the localized today string in light green.
                    val badge = deliveryDate?.let {
						when (it) {
							is DeliveryDateOption.DeliveryDate -> AboutPlaceState.Badge(
								text = it.deliveryDate,
								colors = BadgeColor.Gray
							)

							DeliveryDateOption.DefaultDeliveryDate -> AboutPlaceState.Badge(
								text = context.getString(R.string.about_shop_today),
								colors = BadgeColor.GreenLight
							)
						}
					}
					
                    // showMap follows isReturning and the pick button follows isEditable. The map
                    // click sends the displayed shop's location and address, while the pick click
                    // exits with the shop given to the constructor.
                    AboutPlaceState.Ready(
						id = id,
                        title = title,
                        description = subtitle,
						workingTime = readyShop.workingHours,
						distance = distance,
						badge = badge,
						location = readyShop.location,
                        metro = readyShop.metroStations,
                        photos = readyShop.photos.map {
                            ScaledImage(
                                url = it.url,
                                title = it.title,
                                description = when (it.type) {
                                    TypedPhoto.ShopPhotoType.OTHER -> null
                                    TypedPhoto.ShopPhotoType.LOCATION -> "location"
                                },
                                scaled = it.scaled
                            )
                        },
						showMap = isReturning,
                        showPickThereButton = isEditable,
                        onMapClick = {
                            intents.onNext(
                                AboutShopComponent.Output.ShowOnMap(
                                    readyShop.location,
                                    readyShop.address
                                )
                            )
                        },
                        onPickThereClick = {
                            intents.onNext(AboutShopComponent.Output.Exit(shop))
                        }
                    )
                }
            }
        }

    /**
     * Only forwards RetryIntent; the store's reaction decides whether the state goes back to
     * Loading.
     */
    private fun onRetryClick() {
        stateStore.accept(AboutShopStore.Intent.RetryIntent)
    }

    override fun states(): Value<AboutPlaceState> = states

    override fun labels(): Observable<AboutShopComponent.Output> = labels

    /**
     * Produces one instance per shop screen; the passed InstanceKeeper scopes how long its store
     * survives.
     */
    interface Factory {
        fun create(
            shop: Shop,
            location: GeoPoint?,
            deliveryDate: DeliveryDateOption?,
            showMap: Boolean,
            showSelectShopButton: Boolean,
            instanceKeeper: InstanceKeeper,
        ): NewAboutShopViewModelImpl
    }
}
