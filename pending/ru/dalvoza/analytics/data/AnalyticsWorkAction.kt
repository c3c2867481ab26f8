/*
 * A single run call picks one branch by kind and casts the two untyped fields to what that branch
 * expects. The caller must therefore pair each kind with matching objects, and a wrong pairing
 * fails at run time with a cast exception.
 */
package ru.dalvoza.analytics.data

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import ci.a_2
import java.util.concurrent.TimeUnit
import ru.dalvoza.analytics.data.work.AnalyticsUploadWorker
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.data.cart.CartRepository
import ru.dalvoza.data.registration.DeviceRegistrationRepository

// Kind 0 schedules the periodic analytics upload, kind 1 notifies the cart's product listeners,
// any other kind writes a value into the device registration storage.
class AnalyticsWorkAction(
    val kind: Int,
    val presentation: Any?,
    val repository: Any?
) : a_2 {

    override fun run() {
        when (kind) {
            0 -> {
                val configuration = presentation as AnalyticsConfiguration
                val jobRepository = repository as DalvozaAnalyticsJobRepository
                // The values from j() are passed as milliseconds for both the repeat interval and
                // the flex window.
                PeriodicWorkRequestBuilder<AnalyticsUploadWorker>(
                    configuration.sendInterval.j(),
                    TimeUnit.MILLISECONDS,
                    configuration.sendFlexInterval.j(),
                    TimeUnit.MILLISECONDS
                ).run {
                    setConstraints(
                        Constraints.Builder()
                            .apply {
                                // Connectivity is required first and the configuration hook runs
                                // afterwards on the same builder, so the hook can add to or
                                // override it.
                                setRequiredNetworkType(NetworkType.CONNECTED)
                                configuration.uploadJobConstraintsConfiguration(this)
                            }
                            .build()
                    )
                    addTag("analytics_upload_work")
                    build()
                }.also(jobRepository.workManager::enqueue)
            }
            1 -> {
                val cartRepository = presentation as CartRepository
                // A null product id fails this non-null cast before any listener runs; listeners
                // are then called in list order.
                val productId = repository as String
                for (listener in cartRepository.productListeners) {
                    listener(productId)
                }
            }
            else -> {
                val registrationRepository = presentation as DeviceRegistrationRepository
                // The nullable cast lets a null overwrite the stored value.
                registrationRepository.storage.storedValue = repository as String?
            }
        }
    }
}
