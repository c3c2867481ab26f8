/*
 * Holds one immutable config, by default the one with full product cards on, and returns that same
 * instance on every getConfig call.
 */
package ru.dalvoza

/**
 * The app's feature settings that screens read at run time; the app registers one in
 * ServiceLocatorHolder (the promotion screen asks it whether products show as full cards).
 */
class AppConfigHolder(private val config: AppConfig = AppConfig()) {

    fun getConfig(): AppConfig = config

    class AppConfig(private val fullProductCardEnabled: Boolean = true) {
        fun isFullProductCardEnabled(): Boolean = fullProductCardEnabled
    }
}
