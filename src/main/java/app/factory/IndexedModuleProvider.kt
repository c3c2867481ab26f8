/*
 * A Dagger Factory that picks what it builds by an index fixed at construction. Only index 3 is
 * handled, and it makes a notification creator.
 */
package app.factory

import android.content.Context
import dagger.internal.Factory
import images.ImageLoader
import javax.inject.Provider
import ru.dalvoza.presentation.notification.NotificationCreator

/**
 * The notification module's provider: index [NOTIFICATION_CREATOR] builds the notification creator
 * from the context and the push picture loader.
 */
class IndexedModuleProvider(
    module: Any,
    private val contextProvider: Provider<Context>,
    private val imageLoaderProvider: Provider<ImageLoader>,
    private val index: Int
) : Factory<NotificationCreator> {

    /**
     * Each call makes a new creator from fresh provider values. Any other index throws
     * AssertionError carrying that index.
     */
    override fun get(): NotificationCreator = when (index) {
        NOTIFICATION_CREATOR -> NotificationCreator(contextProvider.get(), imageLoaderProvider.get())
        else -> throw AssertionError(index)
    }

    companion object {
        /**
         * The one index that get accepts.
         */
        const val NOTIFICATION_CREATOR = 3
    }
}
