/*
 * Maps a Shop to a map Marker with its id, location and click callback. The open flag is true only
 * when openingState is OPENED.
 */
package ru.dalvoza.presentation.model

import app.map.Marker
import ru.dalvoza.domain.shop.Shop

fun Shop.toShopView(onClick: () -> Unit): Marker =
        Marker(id, location, openingState == Shop.State.OPENED, onClick)
