/*
 * Connects an install-referrer sender to the application's activity lifecycle so the store
 * referrer is looked up at most once per process. The lookup runs on the first lifecycle callback,
 * and the callback captures the sender built in each register call.
 */
package ru.dalvoza.analytics.install

import app.logging.ConstantTagTree
import platformservices.PlatformServicesProvider
import ru.dalvoza.core.application.SimpleActivityLifecycleCallbacks as ActivityCallbackDispatcher
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.CustomerApp

object InstallReferrerRegistrar {

    fun register(
            application: CustomerApp,
            schedulers: RxSchedulers,
            platformServicesProvider: PlatformServicesProvider,
            installReferrerReceivers: List<ReferrerListener>
    ) {
        val installReferrerSender = InstallReferrerSender(
                context = application,
                logger = ConstantTagTree(TAG),
                schedulers = schedulers,
                platformServicesProvider = platformServicesProvider,
                installReferrerReceivers = installReferrerReceivers
        )

        // Captured by the lifecycle lambda and cleared after the first callback, whether or not a
        // check ran, so later callbacks do nothing.
        var checkReferrer = true

        // The referrer is checked only once per process
        application.registerActivityLifecycleCallbacks(ActivityCallbackDispatcher({ _, _ ->
            if (checkReferrer) {
                if (installReferrerSender.referrer == null) {
                    installReferrerSender.checkInstallReferrer()
                }
                checkReferrer = false
            }
        }))
    }

    private const val TAG = "InstallReferrer"
}
