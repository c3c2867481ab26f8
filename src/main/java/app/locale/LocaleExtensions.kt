/*
 * Holds a process-wide context with the chosen locale and reads plural strings from it; until
 * applyLocale runs, every lookup returns an empty string.
 */
package app.locale

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.PluralsRes
import androidx.fragment.app.Fragment
import java.util.Locale

@SuppressLint("StaticFieldLeak")
@JvmField
var appContext: Context? = null

/**
 * Uses appContext, not the receiver, so the applied locale wins.
 */
fun Context.quantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any) : String {
    return appContext?.resources?.getQuantityString(id, quantity, *formatArgs) ?: ""
}

fun Fragment.fragmentQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any) : String {
    val context = requireContext()
    return context.quantityString(id, quantity, *formatArgs)
}

/**
 * setLocale mutates the passed configuration; if it or createConfigurationContext throws, the
 * unlocalized context is stored.
 */
fun Application.applyLocale(context: Context, configuration: Configuration, locale: Locale) {
    appContext = try {
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
    } catch (ex: Exception) {
        context
    }
}
