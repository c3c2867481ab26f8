/*
 * Builds the deferred push job's context from three injected providers. Nothing is cached: every
 * get() asks each provider again and builds a new DeferredPushScheduleContext, so any sharing
 * comes from the providers' own scopes.
 */
package injection

import android.content.Context
import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.presentation.notification.deferred.DeferredPushScheduleContext
import ru.dalvoza.presentation.notification.deferred.PushQueueSender

/**
 * What the deferred push job needs (the context, the shared queue sender, the app's state), read
 * from the push registration graph's providers on each get().
 */
class DeferredQueueFactory(
    private val context: Provider<Context>,
    private val pushQueueSender: Provider<PushQueueSender>,
    private val applicationInfo: Provider<ApplicationInfo>,
) : Factory<DeferredPushScheduleContext> {

    /**
     * The arguments follow the constructor's order: context, queue sender, app info.
     */
    override fun get(): DeferredPushScheduleContext =
        DeferredPushScheduleContext(context.get(), pushQueueSender.get(), applicationInfo.get())
}
