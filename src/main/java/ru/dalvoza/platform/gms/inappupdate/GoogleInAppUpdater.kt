/*
 * Bridges Play Core's AppUpdateManager tasks and listener to RxJava for InAppUpdater.
 * checkForUpdate reads the update info and, when an update can be taken, returns a starter that a
 * screen invokes later to begin the flexible flow. observeInstallState then reports the download,
 * and completeUpdate installs it once downloaded.
 */
package ru.dalvoza.platform.gms.inappupdate

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.dalvoza.platform.inappupdate.InAppUpdater

/**
 * Google Play's in-app updates over [updateManager]: an available update is offered as a flexible
 * one, whose flow the screen's launcher starts with request code 9463.
 */
class GoogleInAppUpdater(val updateManager: AppUpdateManager) : InAppUpdater {

    /**
     * A failed info request ends the Single with that error.
     */
    override fun checkForUpdate(): Single<InAppUpdater.AppUpdateState> = Single.create { emitter ->
        updateManager.appUpdateInfo
            .addOnFailureListener(emitter::onError)
            .addOnSuccessListener { info ->
                val flexible = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                emitter.onSuccess(when {
                    // Checked first, so an update that is already downloaded reports
                    // Progress(DOWNLOADED) even if the store still lists it as available.
                    info.installStatus() == InstallStatus.DOWNLOADED ->
                        InAppUpdater.AppUpdateState.Progress(InAppUpdater.InstallerState(InAppUpdater.InstallStatus.DOWNLOADED))
                    // Needs both an available update and permission for the flexible type, so
                    // UpdateInfo here always holds true, and an update that allows only immediate
                    // installs falls to NoUpdate. The starter captures info and hands only the
                    // intent sender to the launcher, ignoring the other callback arguments.
                    info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && flexible ->
                        InAppUpdater.AppUpdateState.UpdateAvailable(InAppUpdater.UpdateInfo(flexible)) { launcher ->
                            updateManager.startUpdateFlowForResult(
                                info,
                                { intentSender, _, _, _, _, _, _ -> launcher.launchIntentSender(intentSender) },
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                                9463
                            )
                        }
                    else -> InAppUpdater.AppUpdateState.NoUpdate
                })
            }
    }

    /** Registers an [UpdateListener] while subscribed; disposing unregisters it. */
    override fun observeInstallState(): Observable<InAppUpdater.InstallerState> = Observable.create { emitter ->
        val listener = UpdateListener(emitter)
        // One listener per subscriber. The stream has no completion of its own and ends only on
        // dispose.
        updateManager.registerListener(listener)
        emitter.setCancellable { updateManager.unregisterListener(listener) }
    }

    /**
     * Asks the manager to install the downloaded update. Success completes and failure errors.
     */
    override fun completeUpdate(): Completable = Completable.create { emitter ->
        updateManager.completeUpdate()
            .addOnFailureListener(emitter::onError)
            .addOnSuccessListener { emitter.onComplete() }
    }
}
