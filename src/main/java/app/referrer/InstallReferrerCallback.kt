/*
 * Bridges the install referrer client's setup callback to an RxJava Maybe. An OK response reads
 * the referrer string and emits it as the single success value. Any other response code, or a
 * RemoteException while reading, completes the Maybe empty instead.
 */
package app.referrer

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import io.reactivex.MaybeEmitter
import logging.ErrorReporter

class InstallReferrerCallback(
    private val client: InstallReferrerClient,
    private val emitter: MaybeEmitter<String>
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response: ReferrerDetails = client.installReferrer
                emitter.onSuccess(response.installReferrer)
            } catch (e: RemoteException) {
                // A remote failure is logged here and the Maybe ends empty, as for a non-OK setup.
                ErrorReporter.logError(e)
                emitter.onComplete()
            }
        } else {
            emitter.onComplete()
        }
    }

    /**
     * No signal is sent on disconnection, so the Maybe is ended only by the setup callback above.
     */
    override fun onInstallReferrerServiceDisconnected() {
        // Nothing to do
    }
}
