package ru.dalvoza.platform.gms.inappupdate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.dalvoza.platform.inappupdate.InAppUpdater

/**
 * Stands for Google Play's in-app updates (com.google.android.play:app-update, which Maven Central
 * does not serve). The store on this machine offers no update until [offerUpdate] is called (a
 * test's own call); an offered update is flexible. Starting it downloads it at once (this store has
 * no screen to confirm in), reporting each install state; completing a downloaded update installs
 * it, after which no update is offered again.
 */
class GooglePlayInAppUpdater : InAppUpdater {

    override fun checkForUpdate(): Single<InAppUpdater.AppUpdateState> = Single.fromCallable {
        synchronized(Store) {
            when {
                Store.downloaded -> InAppUpdater.AppUpdateState.Progress(InAppUpdater.InstallerState(InAppUpdater.InstallStatus.DOWNLOADED))
                Store.offered -> InAppUpdater.AppUpdateState.UpdateAvailable(InAppUpdater.UpdateInfo(true)) { download() }
                else -> InAppUpdater.AppUpdateState.NoUpdate
            }
        }
    }

    override fun observeInstallState(): Observable<InAppUpdater.InstallerState> = Store.states.hide()

    override fun completeUpdate(): Completable = Completable.fromAction {
        synchronized(Store) {
            check(Store.downloaded) { "no downloaded update" }
            Store.offered = false
            Store.downloaded = false
        }
        Store.states.onNext(InAppUpdater.InstallerState(InAppUpdater.InstallStatus.INSTALLED))
    }

    private fun download() {
        Store.states.onNext(InAppUpdater.InstallerState(InAppUpdater.InstallStatus.DOWNLOADING))
        synchronized(Store) { Store.downloaded = true }
        Store.states.onNext(InAppUpdater.InstallerState(InAppUpdater.InstallStatus.DOWNLOADED))
    }

    /** The device's store: one for the process, as the Play Store is one for the device. */
    private object Store {
        var offered = false
        var downloaded = false
        val states: PublishSubject<InAppUpdater.InstallerState> = PublishSubject.create()
    }

    companion object {
        /** The store offers a newer version of the app. */
        fun offerUpdate() = synchronized(Store) { Store.offered = true }
    }
}
