package ru.dalvoza.presentation.choose.map

import com.yandex.mapkit.map.Map
import io.reactivex.internal.operators.observable.i0_2
import io.reactivex.internal.operators.observable.m_2
import io.reactivex.internal.operators.observable.o_2
import io.reactivex.internal.operators.single.k_2
import io.reactivex.subjects.a_2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.KotlinFunctionAdapter
import ru.dalvoza.order.payment.new_screen.domain.IndexedRxAdapter

class MapOptionsProvider(
    val schedulers: RxSchedulers,
) {
    /**
     * Receives map availability flags; currentOptions waits for the first true value.
     */
    val availabilitySubject: a_2<Boolean> = a_2.create()
    var map: Map? = null

    // Zoom limits of the map, read once the map has been reported as available
    val currentOptions by lazy {
        // False flags are dropped, so options are only read from a map that is ready.
        val availableOnly = o_2(availabilitySubject, KotlinFunctionAdapter(AvailabilityIdentityFunction()))
        // Only the first available flag counts, and the map is read on the UI thread.
        val firstAvailable = m_2(i0_2(availableOnly)).observeOn(schedulers.ui())
        // Fails with a cast error if map is still null when availability is reported.
        val currentMap = k_2(firstAvailable, FunctionAdapter(1, MapSelectorFunction(this)))
        k_2(currentMap, IndexedRxAdapter(2, MapOptionsMapFunction()))
    }
}
