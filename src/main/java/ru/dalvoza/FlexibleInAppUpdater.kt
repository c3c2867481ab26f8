/*
 * Drives an in-app update in flexible mode on top of InAppUpdater. checkUpdate asks for an update
 * and start follows install progress. Both report through the isUpdateReady flag and the callback
 * fields on the UI scheduler. completeUpdate then asks InAppUpdater to install the downloaded
 * update. The callback fields are read at the moment a result arrives, and dispose ends both
 * subscriptions.
 */
package ru.dalvoza

import android.content.Context
import appinfo.ApplicationInfo
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.platform.inappupdate.InAppUpdater
import timber.log.Timber

/**
 * Обновляет приложение в фоновом режиме с правом на изменение
 */
class FlexibleInAppUpdater(
        private val inAppUpdater: InAppUpdater,
        private val schedulers: RxSchedulers,
        context: Context,
        private val appInfo: ApplicationInfo
) {

    /**
     * Built once from the constructor context; used only to skip checks while offline.
     */
    private val connectivityHelper = ConnectivityHelper(context)

    /**
     * Starts disposed so the first checkUpdate can run; while a check is still subscribed, later
     * calls return early.
     */
    private var updateSubscription = Disposables.disposed()

    /**
     * Holds the install-state subscription opened by start, so that dispose can end it.
     */
    private var startSubscription = Disposables.disposed()

    /**
     * Set true once an update is available or downloaded and false after NoUpdate; only this class
     * changes it.
     */
    var isUpdateReady = false
        private set

    var onUpdateStateChanged: (() -> Unit)? = null
    var onUpdateDownloaded: (() -> Unit)? = null
    /**
     * Receives the update offer together with the isImmediateUpdate value passed to checkUpdate.
     */
    var updateAvailableListener: ((InAppUpdateCallback, Boolean) -> Unit)? = null


    /**
     * Проверяет наличие обновления, если предыдущая проверка завершена и есть сеть.
     *
     * @param isImmediateUpdate - передаётся слушателю доступного обновления.
     */
    fun checkUpdate(isImmediateUpdate: Boolean) {
        // App info is refreshed even when the check is then skipped.
        appInfo.refresh()
        val isNotActive = updateSubscription.isDisposed
        if (!isNotActive) {
            return
        }
        val isNetworkConnected = connectivityHelper.isNetworkConnected()
        if (!isNetworkConnected) {
            return
        }
        // Results arrive on the UI scheduler; an error ends the check without changing the flag or
        // calling any callback.
        updateSubscription = inAppUpdater
            .checkForUpdate()
            .observeOn(schedulers.ui())
            .subscribeBy(
                onError = { err -> /* ignored */ },
                onSuccess = { state ->
                    when (state) {
                        is InAppUpdater.AppUpdateState.UpdateAvailable -> {
                            // Marked ready even when flexible mode is not allowed, in which case
                            // no offer is sent.
                            isUpdateReady = true
                            onUpdateStateChanged?.invoke()

                            if (state.updateInfo.isFlexibleUpdateAllowed) {
                                Timber.i("FLEXIBLE update available")
                                updateAvailableListener?.invoke(FlexibleUpdateOffer(state.cb), isImmediateUpdate)
                            }
                        }

                        is InAppUpdater.AppUpdateState.Progress -> {
                            // Other install statuses are ignored; only DOWNLOADED flips the flag
                            // and fires both callbacks.
                            if (state.installerState.installStatus == InAppUpdater.InstallStatus.DOWNLOADED) {
                                Timber.i("update DOWNLOADED")
                                isUpdateReady = true
                                onUpdateStateChanged?.invoke()
                                onUpdateDownloaded?.invoke()
                            }
                        }

                        is InAppUpdater.AppUpdateState.NoUpdate -> {
                            isUpdateReady = false
                            onUpdateStateChanged?.invoke()
                        }
                    }
                },
            )
    }

    fun completeUpdate() {
        // Only failures are handled: the error is logged, the flag is set back to true and the
        // state-change callback fires.
        inAppUpdater
            .completeUpdate()
            .subscribeBy(
                onError = { err ->
                    Timber.e(err)
                    isUpdateReady = true
                    onUpdateStateChanged?.invoke()
                }
            )
    }

    /**
     * Each DOWNLOADED emission sets the flag and fires the state and download callbacks, just as a
     * DOWNLOADED Progress result from checkUpdate does.
     */
    fun start() {
        startSubscription = inAppUpdater.observeInstallState()
            .observeOn(schedulers.ui())
            .subscribe { state: InAppUpdater.InstallerState ->
                Timber.i(state.toString())
                if (state.installStatus == InAppUpdater.InstallStatus.DOWNLOADED) {
                    Timber.i("update DOWNLOADED")
                    isUpdateReady = true
                    onUpdateStateChanged?.invoke()
                    onUpdateDownloaded?.invoke()
                }
            }
    }

    /** Stops the update check and the install-state subscription (the screen is gone). */
    fun dispose() {
        updateSubscription.dispose()
        startSubscription.dispose()
    }

    /**
     * Lets callers build an updater by passing only a Context.
     */
    interface Factory {
        fun create(context: Context): FlexibleInAppUpdater
    }
}
