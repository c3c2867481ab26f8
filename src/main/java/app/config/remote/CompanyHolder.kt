/*
 * Every read goes straight to the preferences with no cache; setting null removes the key, so the
 * getter gives null again.
 */
package app.config.remote

import android.content.SharedPreferences

/** The company that the app works for, kept in the app's preferences; null until chosen. */
class CompanyHolder(val preferences: SharedPreferences) {

    var company: String?
        get() = preferences.getString(KEY_COMPANY, null)
        set(value) {
            preferences.edit().putString(KEY_COMPANY, value).apply()
        }

    companion object {
        const val KEY_COMPANY = "ru.dalvoza.COMPANY"
    }
}
