/*
 * Makes sure a context carries a theme. A ContextThemeWrapper is returned unchanged. Any other
 * context is replaced by the component's application context, wrapped in the style of the saved
 * theme. The shared ThemeSwitcher in ThemeHolder is created from that application context if it is
 * missing.
 */
package app.theme

import android.content.Context
import android.view.ContextThemeWrapper
import app.di7.ComponentHolder

object ThemeContexts {

    fun wrapWithTheme(context: Context): Context {
        // Activities extend android.view.ContextThemeWrapper, so they keep their own theme.
        return if (context is ContextThemeWrapper) {
            context
        } else {
            val component = ComponentHolder.component
            val appContext = component.context()
            if (ThemeHolder.themeSwitcher == null) {
                ThemeHolder.themeSwitcher = ThemeSwitcher(appContext)
            }
            val themeSwitcher = requireNotNull(ThemeHolder.themeSwitcher)
            val preferences = themeSwitcher.preferences
            // An empty or unknown saved id makes findTheme fall back to the entry matching
            // currentThemeId.
            val themeId = preferences.getString("theme", "").orEmpty()
            val currentTheme = themeSwitcher.findTheme(themeId)
            androidx.appcompat.view.ContextThemeWrapper(appContext, currentTheme.styleRes)
        }
    }
}
