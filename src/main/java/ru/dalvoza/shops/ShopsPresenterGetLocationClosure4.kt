/*
 * Location callback that casts the stored view to ShopsView and shows the received point as the
 * user's position.
 */
package ru.dalvoza.shops

import geo.GeoPoint
import ru.dalvoza.presentation.base.MvpView2

internal class ShopsPresenterGetLocationClosure4(private val view: MvpView2) : (GeoPoint) -> Unit {
            override fun invoke(location: GeoPoint) {
                (view as ShopsView).showUserLocation(location)
            }
        }
