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

    class ThemeEntry(
            val id: String,
            @StyleRes
            val styleRes: Int,
            val order: Int,
            val name: String
    )
}
