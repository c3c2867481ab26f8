/*
 * Wraps detaching one listener from its owner as an RxJava Cancellable. cancel() uses kind to
 * choose the owner type: 0 removes the listener from OrderRepository.listeners, 1 unregisters it
 * from GoogleInAppUpdater's updateManager, and any other value removes location updates from
 * GoogleLocationPlatformAdapter's locationClient.
 */
package ru.dalvoza.data.order

import io.reactivex.functions.Cancellable
import ru.dalvoza.platform.gms.inappupdate.GoogleInAppUpdater
import ru.dalvoza.platform.gms.inappupdate.UpdateListener
import ru.dalvoza.platform.gms.location.GoogleLocationPlatformAdapter
import ru.dalvoza.platform.gms.location.SingleLocationCallback

/**
 * Detaches [listener] from [owner]; [kind] tells which kind of owner it is.
 */
private class ListenerRemover(

    private val kind: Int,
    private val owner: Any,
    private val listener: Any

) : Cancellable {

    override fun cancel() {
        // kind must agree with the runtime types of owner and listener. A mismatch is only found
        // when cancel runs, where the cast throws ClassCastException, and any kind other than 0 or
        // 1 is treated as the location case.
        when (kind) {
            0 -> (owner as OrderRepository).listeners.remove(listener as OrderStageChangeListener)
            1 -> (owner as GoogleInAppUpdater).updateManager.unregisterListener(listener as UpdateListener)
            else -> (owner as GoogleLocationPlatformAdapter).locationClient
                .removeLocationUpdates(listener as SingleLocationCallback)
        }
    }

}
