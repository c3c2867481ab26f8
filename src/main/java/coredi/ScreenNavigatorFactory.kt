/*
 * A Dagger factory that builds a new ScreenNavigator on each get call, from the injected Context.
 */
package coredi

import android.app.Application
import android.content.Context
import coreapp.AppModule
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.presentation.base.navigation.ScreenNavigator

/** The app's [ScreenNavigator], over the application of the context it is given. */
class ScreenNavigatorFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<ScreenNavigator> {

    /**
     * The cast throws ClassCastException if the application context is not an Application.
     */
    override fun get(): ScreenNavigator = ScreenNavigator(contextProvider.get().applicationContext as Application)
}
