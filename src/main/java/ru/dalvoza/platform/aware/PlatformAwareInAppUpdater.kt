/*
 * Wraps the in-app updater supplied by the platform services provider. Each update call is chained
 * onto the provider's Single, so it runs against whichever updater that Single emits.
 */
package ru.dalvoza.platform.aware

import platformservices.PlatformServicesProvider
import ru.dalvoza.platform.inappupdate.InAppUpdater
import io.reactivex.Completable
import io.reactivex.Observable as Flowable
import io.reactivex.Single

class PlatformAwareInAppUpdater(
    private val platformServicesProvider: PlatformServicesProvider,
) : InAppUpdater {

    /**
     * Flowable here is an alias for RxJava's Observable, so this state stream has no backpressure
     * handling. It starts only after the updater resolves.
     */
    override fun observeInstallState(): Flowable<InAppUpdater.InstallerState> = platformServicesProvider.inAppUpdater()
        .flatMapObservable { it.observeInstallState() }

    override fun completeUpdate(): Completable = platformServicesProvider.inAppUpdater()
        .flatMapCompletable { it.completeUpdate() }

    override fun checkForUpdate(): Single<InAppUpdater.AppUpdateState> = platformServicesProvider.inAppUpdater()
        .flatMap { it.checkForUpdate() }
}
