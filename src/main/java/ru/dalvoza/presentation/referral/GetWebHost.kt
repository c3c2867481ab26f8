/*
 * Picks the web host for links by reading a URL from the auth data source off the main thread and
 * testing that URL's host against the dev server addresses.
 */
package ru.dalvoza.presentation.referral

import android.net.Uri
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthUserIdUseCase

class GetWebHost(
        private val dispatchers: CoroutineDispatchers,
        private val getServerUrl: AuthUserIdUseCase
   ) {

    operator fun invoke(): Single<String> {
        val dispatchers = dispatchers
        // Runs on the io dispatcher, and nothing is loaded until the Single is subscribed.
        return rxSingle(context = dispatchers.io) {
            val url = getServerUrl.authDataSource.loadUserData().await()
            // A URL without a host falls back to a marker that matches neither dev address, so it
            // gets the public host.
            val host = Uri.parse(url).getHost() ?: "DOES_NOT_CONTAIN"
            // Dev servers link to the staff web host, all others to the public site
            return@rxSingle if (host in "https://api-dev.jewelry.example/" || host in "https://staff-dev.jewelry.example") {
                "staff-dev.jewelry.example"
            } else {
                "www.jewelry.example"
            }
        }
    }
}
