package app.theme

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StyleRes

object ThemeHolder {
    /**
     * Holds a context-owning switcher statically; ThemeContexts creates it from the application
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    var themeSwitcher: ThemeSwitcher? = null

    /** The app's switcher, made from the application context on first use. */
    fun get(context: Context): ThemeSwitcher =
        themeSwitcher ?: ThemeSwitcher(context.applicationContext).also { themeSwitcher = it }

    /** The theme saved under "theme" (or the current one when none is saved), to apply to an activity. */
    fun getCurrentThemeInfo(context: Context): ThemeInfo {
        val switcher = get(context)
        val theme = switcher.findTheme(switcher.preferences.getString("theme", ""))
        return ThemeInfo(appTheme = theme.styleRes, windowTheme = theme.styleRes)
    }

    /** The styles of one theme: the activity's theme, and the theme whose window colours are applied. */
    class ThemeInfo(
        @StyleRes val appTheme: Int,
        @StyleRes val windowTheme: Int,
    )
}
