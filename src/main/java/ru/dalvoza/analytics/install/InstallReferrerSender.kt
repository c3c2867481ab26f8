/*
 * Fetches the install referrer from the platform services provider, parses it into a Uri and hands
 * it to each registered ReferrerListener on the UI scheduler. A stored referrer string is read
 * back from private shared preferences. Parse failures are logged and dropped, listener failures
 * are logged per listener, and stream errors go to the crash reporter.
 */
package ru.dalvoza.analytics.install

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import io.reactivex.Maybe
import io.reactivex.disposables.Disposables
import app.logging.ConstantTagTree
import platformservices.PlatformServicesProvider
import ru.dalvoza.analytics.install.error.InstallReferrerSendException
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.CustomerApp

internal class InstallReferrerSender(
        context: CustomerApp,
        private val logger: ConstantTagTree,
        private val schedulers: RxSchedulers,
        private val platformServicesProvider: PlatformServicesProvider,
        private val installReferrerReceivers: List<ReferrerListener>
) {

    private val context: Context = context

    private val disposable = Disposables.empty()

    /**
     * Lazy, so the preferences file is opened only when referrer is first read.
     */
    private val sharedPreferences by lazy { this.context.getSharedPreferences(REFERRER_SP_NAME, Context.MODE_PRIVATE) }

    val referrer: String?
        get() = sharedPreferences.getString(REFERRER_URL, null)

    @SuppressLint("CheckResult")
    fun checkInstallReferrer() {
        // The returned subscription is discarded, so nothing cancels the lookup once it starts. An
        // empty source finishes without calling any listener.
        platformServicesProvider.installReferrer()
                .flatMapMaybe { source ->
                    source.getSource()
                            .flatMap { referrer ->
                                try {
                                    // The store hands the referrer as a query string (utm_source=...&utm_medium=...).
                                    Maybe.just(Uri.parse("?$referrer"))
                                } catch (e: Throwable) {
                                    // A referrer that fails to parse ends the chain as empty
                                    // instead of erroring, so no listener is called and the crash
                                    // reporter is not reached.
                                    logger.error(e)
                                    Maybe.empty()
                                }
                            }
                }
                .observeOn(schedulers.ui())
                .subscribe({ uri ->
                    installReferrerReceivers.forEach { referrerListener ->
                        try {
                            logger.debug("OnReferrerUrlReceived: $uri")
                            referrerListener.onReferrerReceived(uri)
                        } catch (e: Throwable) {
                            // Each listener runs inside its own try, so one failing listener does
                            // not stop later ones from receiving the uri.
                            logger.error(InstallReferrerSendException(
                                    message = "Error has occured during processing install " +
                                            "referrer by ${referrerListener::class.qualifiedName} processor",
                                    cause = e
                            ))
                        }
                    }
                }, InstallReferrerSenderCheckInstallReferrerClosure3)
    }

    companion object {
        private const val REFERRER_SP_NAME = "install_referrer"
        private const val REFERRER_URL = "referrer_url"
    }
}
