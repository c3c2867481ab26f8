/*
 * Holds three providers for the in-app review screen; each is lateinit and throws
 * UninitializedPropertyAccessException until it is assigned.
 */
package components

import app.di2.AppComponent
import appinfo.ApplicationInfo
import javax.inject.Provider

/** The in-app review's graph (InAppReviewInjector): the application info, the store factory and the view model's factory. */
class InjectorComponents {
    lateinit var appComponentHolder: AppComponentProvider
    lateinit var dataSourceProvider: Provider<*>
    lateinit var prolongComponent: Provider<*>

    /** The application info that the app's component gives. */
    class AppComponentProvider(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        // Returns database() as it is on every get(), without the null check used by the catalog
        // providers.
        override fun get(): ApplicationInfo = appComponent.database()
    }
}
