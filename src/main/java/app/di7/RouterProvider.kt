/*
 * Dagger factory whose get returns the package-level notificator value from the navigation package
 * rather than constructing a NavigationNotificator itself, checking it for null before handing it
 * over.
 */
package app.di7

import mapkit.MapKitRefCounter as NavigationModule
import ru.dalvoza.presentation.base.navigation.NavigationNotificator

class RouterProvider(
    private val navModule: NavigationModule
) : dagger.internal.Factory<NavigationNotificator> {
    override fun get(): NavigationNotificator {
        val notificator = ru.dalvoza.presentation.base.navigation.notificator
        // Fails if the provided notificator is null
        dagger.internal.Preconditions.checkNotNull(notificator, "Cannot return null from a non-@Nullable @Provides method")
        return notificator
    }
}
