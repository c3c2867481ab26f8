package ru.dalvoza.platform.aware

import nq.PlatformServicesProvider
import ru.dalvoza.platform.inappupdate.InAppUpdater
import yh.Completable
import yh.Flowable
import yh.Single

/**
 * Each call first obtains the platform updater from the provider, then delegates to it.
 */
class PlatformAwareInAppUpdater(
    private val platformServicesProvider: PlatformServicesProvider,
) : InAppUpdater {

    /**
     * The provider yields one updater and the state stream then follows that updater's stream.
     */
    override fun installState(): Flowable<InAppUpdater.InstallState> = platformServicesProvider.inAppUpdater()
        .flatMapObservable { it.installState() }

    override fun completeUpdate(): Completable = platformServicesProvider.inAppUpdater()
        .flatMapCompletable { it.completeUpdate() }

    override fun checkUpdate(): Single<InAppUpdater.UpdateCheckResult> = platformServicesProvider.inAppUpdater()
        .flatMap { it.checkUpdate() }
}
