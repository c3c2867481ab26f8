/*
 * Platform-neutral contract for in-app updates, with its states as nested types. A check yields
 * one AppUpdateState, and the UpdateAvailable variant carries the starter for the flow.
 */
package ru.dalvoza.platform.inappupdate

import android.content.IntentSender
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The platform's in-app update service: checks for a newer version, reports the download, and
 * installs a downloaded update.
 */
interface InAppUpdater {
    fun checkForUpdate(): Single<AppUpdateState>

    /**
     * Emits install statuses for as long as it stays subscribed.
     */
    fun observeInstallState(): Observable<InstallerState>

    /**
     * Meant for an update that has finished downloading.
     */
    fun completeUpdate(): Completable

    sealed class AppUpdateState {
        /**
         * cb starts the flow later, from a screen that supplies an IntentSenderLauncher.
         */
        class UpdateAvailable(val updateInfo: UpdateInfo, val cb: UpdateStarter) : AppUpdateState()

        /**
         * Reported for an update already in progress, such as one already downloaded.
         */
        class Progress(val installerState: InstallerState) : AppUpdateState()

        /**
         * Shared singleton for the case with nothing to offer.
         */
        object NoUpdate : AppUpdateState()
    }

    class UpdateInfo(val isFlexibleUpdateAllowed: Boolean)

    data class InstallerState(val installStatus: InstallStatus)

    enum class InstallStatus { DOWNLOADING, DOWNLOADED, INSTALLED, FAILED }

    /** Starts the update flow of an available update from the given screen. */
    fun interface UpdateStarter {
        /**
         * Launching the platform intent may throw SendIntentException, so callers of start must
         * handle it.
         */
        @Throws(IntentSender.SendIntentException::class)
        fun start(launcher: IntentSenderLauncher)
    }

    /** What the update flow reports back to (a screen that launches the platform's intent). */
    interface UpdateCallback
}
