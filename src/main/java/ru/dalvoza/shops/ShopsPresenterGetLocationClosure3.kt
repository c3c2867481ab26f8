/*
 * Location callback that ignores the point itself and reapplies the presenter's filters, passing
 * false.
 */
package ru.dalvoza.shops

import geo.GeoPoint

internal class ShopsPresenterGetLocationClosure3(private val presenter: ShopsPresenter) : (GeoPoint) -> Unit {
                override fun invoke(location: GeoPoint) {
                    presenter.applyFilters(false)
                }
            }
