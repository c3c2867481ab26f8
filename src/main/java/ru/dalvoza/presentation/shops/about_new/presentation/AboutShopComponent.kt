/*
 * Contract for the shop details screen: states() exposes renderable state, labels() emits one-off
 * outputs to open the map or exit, optionally with a picked shop.
 */
package ru.dalvoza.presentation.shops.about_new.presentation

import com.arkivanov.decompose.value.Value
import ru.dalvoza.design.place.about.AboutPlaceState
import geo.GeoPoint
import io.reactivex.Observable
import ru.dalvoza.domain.shop.Shop

interface AboutShopComponent {
    fun states(): Value<AboutPlaceState>

    fun labels(): Observable<Output>

    sealed interface Output {
        class ShowOnMap(val location: GeoPoint, val address: String) : Output
        data class Exit(val pickedShop: Shop?) : Output
    }
}
