/*
 * Dagger factory that builds a new ScreenNavigator on each get: it reads the Context provider only
 * then and casts the application context to Application, throwing ClassCastException if it is not
 * one.
 */
package app.di7

import android.app.Application
import android.content.Context
import coreapp.AppModule
import ru.dalvoza.presentation.base.navigation.ScreenNavigator

class NavigationProvider(
    private val appModule: AppModule,
    context: javax.inject.Provider<Context>
) : dagger.internal.Factory<ScreenNavigator> {
    private val contextProvider: javax.inject.Provider<Context> = context

    override fun get(): ScreenNavigator {
        val context: Context = contextProvider.get()
        val application = context.applicationContext as Application
        return ScreenNavigator(application)
    }
}
