/*
 * Dagger Factory that builds a new PushQueueSender on each get() from five providers. The
 * constructor takes PushRegistrationComponent's nested provider classes. Each private field widens
 * one of them to the javax.inject Provider type of the argument PushQueueSender needs. The field
 * types therefore show what each nested provider supplies.
 */
package ru.dalvoza.di

import android.content.Context
import appinfo.ApplicationInfo
import app.push.NotificationDispatcher as PushNotificationHandler
import crashreport.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.notification.deferred.PushQueueSender

class PushDataQueueProvider(
    context: PushRegistrationComponent.ContextProvider,
    rxSchedulers: PushRegistrationComponent.RxCoreProvider,
    pushHandler: PushRegistrationComponent.PreferencesProvider,
    crashReporter: PushRegistrationComponent.PushPushTokenProvider,
    applicationInfo: PushRegistrationComponent.IoSchedulerProvider,
) : Factory<PushQueueSender> {

    private val context: Provider<Context> = context
    private val rxSchedulers: Provider<RxSchedulers> = rxSchedulers
    private val pushHandler: Provider<PushNotificationHandler> = pushHandler
    private val crashReporter: Provider<CrashReporter> = crashReporter
    private val applicationInfo: Provider<ApplicationInfo> = applicationInfo

    /**
     * Each call pulls from every provider afresh, in constructor argument order; any caching is
     * left to the providers.
     */
    override fun get(): PushQueueSender {
        return PushQueueSender(
            context.get(),
            rxSchedulers.get(),
            pushHandler.get(),
            crashReporter.get(),
            applicationInfo.get(),
        )
    }
}
