package storage.prefs

/**
 * The domain component's city cache (AppComponent2.cityCacheProvider); PreferencesProvider builds
 * it without the preferences it resolves, and nothing reads it yet.
 */
class PreferencesStorage
