package app.theme

import android.annotation.SuppressLint

object ThemeHolder {
    /**
     * Holds a context-owning switcher statically; ThemeContexts creates it from the application
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    var themeSwitcher: ThemeSwitcher? = null
}
