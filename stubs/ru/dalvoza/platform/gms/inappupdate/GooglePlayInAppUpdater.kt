package ru.dalvoza.platform.gms.inappupdate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.platform.inappupdate.InAppUpdater

/**
 * Stands for Google Play's in-app updates (com.google.android.play:app-update, which Maven Central
 * does not serve): there is no Play Store on this machine, so no update is ever offered, no
 * download starts and there is nothing to install.
 */
class GooglePlayInAppUpdater : InAppUpdater {

    override fun checkForUpdate(): Single<InAppUpdater.AppUpdateState> =
        Single.just(InAppUpdater.AppUpdateState.NoUpdate)

    override fun observeInstallState(): Observable<InAppUpdater.InstallerState> = Observable.empty()

    override fun completeUpdate(): Completable = Completable.complete()
}
