package app.di7

import android.app.Application
import android.content.Context
import application.AppModule
import ru.dalvoza.presentation.base.navigation.ScreenNavigator

class NavigationProvider(
    private val appModule: AppModule,
    context: javax.inject.Provider<Context>
) : vh.c_2<ScreenNavigator> {
    private val contextProvider: mi.a_2<Context> = context

    /**
     * A new ScreenNavigator is built on every get(); callers do not share one.
     */
    override fun get(): ScreenNavigator {
        val context: Context = contextProvider.get()
        // The application context is used, so the navigator does not hold a short-lived Activity
        // context.
        val application = context.applicationContext as Application
        return ScreenNavigator(application)
    }
}
