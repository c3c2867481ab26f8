package app.di7

import navigation.NavigationModule
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.presentation.base.navigation.NotificatorHolder

class RouterProvider(
    private val navModule: NavigationModule
) : vh.c_2<NavigationNotificator> {
    /**
     * The navigator module is never used here; the value comes from the global NotificatorHolder
     * instead.
     */
    override fun get(): NavigationNotificator {
        val notificator = NotificatorHolder.notificator
        // Fails if the provided notificator is null
        io.sentry.config.b_2.f(notificator, "Cannot return null from a non-@Nullable @Provides method")
        return notificator
    }
}
