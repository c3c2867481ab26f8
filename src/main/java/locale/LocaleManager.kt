/*
 * Forces one locale on the process default, on a configuration and on two contexts' resources.
 */
package locale

import android.app.Application
import android.content.Context
import app.locale.applyLocale
import android.content.res.Configuration
import java.util.Locale

/** Keeps the app in one language whatever the system's is. */
object LocaleManager {

    /**
     * Makes [locale] the default and the locale of [configuration] and of both contexts' resources, and of the
     * context that plural strings are read through (`quantityString`).
     */
    @Suppress("DEPRECATION")
    fun setConfigurationLocale(context: Context, appContext: Context, configuration: Configuration, locale: Locale) {
        // This is the JVM-wide default, so later formatting done without an explicit locale uses
        // it.
        Locale.setDefault(locale)
        // This must come before the updates below, which push this configuration into resources.
        configuration.setLocale(locale)
        // This API is deprecated, hence the suppression; both contexts are updated because each
        // has its own Resources.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        appContext.resources.updateConfiguration(configuration, appContext.resources.displayMetrics)
        (appContext.applicationContext as Application).applyLocale(appContext, configuration, locale)
    }
}
