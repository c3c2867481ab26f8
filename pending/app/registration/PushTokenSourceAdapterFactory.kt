package app.registration

import app.di5.AppComponent2
import mi.a_2
import push.CrashReporter
import vh.c_2

/**
 * Builds a new adapter for each get() call.
 */
class PushTokenSourceAdapterFactory(
    pushTokenSource: AppComponent2.PushTokenProvider
) : c_2 {
    private val pushTokenSourceProvider: a_2<CrashReporter> = pushTokenSource

    override fun get(): Any {
        return PushTokenSourceAdapter(pushTokenSourceProvider.get())
    }
}
