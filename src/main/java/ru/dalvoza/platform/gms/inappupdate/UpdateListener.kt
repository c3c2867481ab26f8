/*
 * Translates Play Core InstallState callbacks into the app's InstallerState and pushes them to an
 * RxJava emitter. GoogleInAppUpdater registers one of these for each observeInstallState
 * subscriber.
 */
package ru.dalvoza.platform.gms.inappupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import io.reactivex.ObservableEmitter
import ru.dalvoza.platform.inappupdate.InAppUpdater

/**
 * Hands the store's install states to [emitter]; states that the app has no status for (pending,
 * installing, cancelled ...) are skipped.
 */
class UpdateListener(
    private val emitter: ObservableEmitter<InAppUpdater.InstallerState>
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // Only these four statuses map one to one; the else branch returns before anything is
        // emitted.
        val status = when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> InAppUpdater.InstallStatus.DOWNLOADING
            InstallStatus.DOWNLOADED -> InAppUpdater.InstallStatus.DOWNLOADED
            InstallStatus.INSTALLED -> InAppUpdater.InstallStatus.INSTALLED
            InstallStatus.FAILED -> InAppUpdater.InstallStatus.FAILED
            else -> return
        }
        // Nothing here calls onError, so a FAILED install arrives as an ordinary item.
        emitter.onNext(InAppUpdater.InstallerState(status))
    }
}
