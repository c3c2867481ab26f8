/*
 * Location callback that caches the received point in the presenter's cachedLocation field.
 */
package ru.dalvoza.shops

import geo.GeoPoint

internal class ShopsPresenterGetLocationClosure(private val presenter: ShopsPresenter) : (GeoPoint) -> Unit {
        override fun invoke(location: GeoPoint) {
            presenter.cachedLocation = location
        }
    }
