package app.theme

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StyleRes

class ThemeSwitcher(context: Context) {
    val preferences: SharedPreferences =
            context.getSharedPreferences("app_theme", Context.MODE_PRIVATE)

    var themes: List<ThemeEntry> = emptyList()

    var currentThemeId: String = ""

    // Falls back to the current theme when no theme has the requested id
    fun findTheme(id: String?): ThemeEntry {
        // Throws NoSuchElementException if neither the requested id nor currentThemeId matches any
        // entry, including when themes is empty.
        return themes.find { it.id == id } ?: themes.first { it.id == currentThemeId }
    }

    /** Saves the theme with this id as the chosen one; false when no theme has it or it is chosen already. */
    fun switchThemeById(id: String): Boolean {
        val theme = themes.find { it.id == id } ?: return false
        if (preferences.getString("theme", "") == theme.id) {
            return false
        }
        return preferences.edit().putString("theme", theme.id).commit()
    }

    class ThemeEntry(
            val id: String,
            @StyleRes
            val styleRes: Int,
            val order: Int,
            val name: String
    )
}
