/*
 * Lazily builds one push handling component for the process and caches it.
 */
package pushhandler

import app.di2.AppComponent
import app.notification.di.NotificationDispatcherModule
import ru.dalvoza.data.di.AuthComponent

/**
 * The push handling component (the notification dispatcher module), built once over the core and
 * data components, which the app sets up first.
 */
object PushHandlerComponentHolder {

    private var component: NotificationDispatcherModule? = null

    /**
     * Synchronized on the object, so concurrent first calls build only one component. If the data
     * component is still null, requireNotNull throws IllegalArgumentException, nothing is cached
     * and a later call tries again.
     */
    @Synchronized
    fun get(): NotificationDispatcherModule = component ?: NotificationDispatcherModule(
        NotificationDispatcherModule::class.java,
        AppComponent.Holder.instance,
        requireNotNull(AuthComponent.Holder.instance) { "The data component must be built before push handling" }
    ).also { component = it }
}
