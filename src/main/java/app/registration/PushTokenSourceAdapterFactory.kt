/*
 * Dagger factory creating a new PushTokenSourceAdapter on each get(), wrapping the source read
 * from the provider at that call.
 */
package app.registration

import app.di5.AppComponent2
import javax.inject.Provider as a_2
import yq.PushTokenSource as CrashReporter
import dagger.internal.Factory as c_2

class PushTokenSourceAdapterFactory(
    pushTokenSource: AppComponent2.PushTokenProvider
) : c_2<PushTokenSourceAdapter> {
    /**
     * Compiles because PushTokenProvider is such a Provider.
     */
    private val pushTokenSourceProvider: a_2<CrashReporter> = pushTokenSource

    override fun get(): PushTokenSourceAdapter {
        return PushTokenSourceAdapter(pushTokenSourceProvider.get())
    }
}
