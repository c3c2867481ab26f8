/*
 * Exposes the map's zoom limits as a Single that waits until the map is reported available.
 */
package ru.dalvoza.presentation.choose.map

import com.yandex.mapkit.map.Map
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject as a_2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.KotlinFunctionAdapter
import ru.dalvoza.order.payment.new_screen.domain.IndexedRxAdapter

class MapOptionsProvider(
    val schedulers: RxSchedulers,
) {
    /**
     * As a BehaviorSubject, it replays the latest availability flag to a subscriber that arrives
     * later.
     */
    val availabilitySubject: a_2<Boolean> = a_2.create()
    var map: Map? = null

    // Zoom limits of the map, read once the map has been reported as available
    val currentOptions by lazy {
        @Suppress("UNCHECKED_CAST")
        val availableOnly = availabilitySubject.filter(KotlinFunctionAdapter(AvailabilityIdentityFunction() as (Any?) -> Any?))
        // Takes the first true flag; if the subject completes before any arrives, the Single
        // errors.
        val firstAvailable = availableOnly.firstOrError().observeOn(schedulers.ui())
        // The map field is read only at this point, so it must be set before true is posted; a
        // null map fails the cast and errors the Single.
        val currentMap = firstAvailable.map(FunctionAdapter(1, MapSelectorFunction(this)))
        @Suppress("UNCHECKED_CAST")
        (currentMap as Single<Any>).map(IndexedRxAdapter(2, MapOptionsMapFunction() as (Any?) -> Any?))
    }
}
