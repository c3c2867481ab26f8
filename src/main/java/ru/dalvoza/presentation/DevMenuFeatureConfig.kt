/*
 * Keeps process-wide developer menu switches in a singleton. @JvmStatic lets Java code read and
 * write them as static members; they stay empty and false until assigned.
 */
package ru.dalvoza.presentation

/** Settings of the developer menu (the server switch screen). */
object DevMenuFeatureConfig {

    enum class ConfigType { CUSTOMER, EMPLOYEE }

    /** The modules whose server the menu can switch; the application sets them at start. */
    @JvmStatic
    var activeDiConfigs: Set<ConfigType> = emptySet()

    /** Whether a server switch also clears the sign-in token, so the device registers after the next login. */
    @JvmStatic
    var deviceRegistrationAfterLogin: Boolean = false
}
