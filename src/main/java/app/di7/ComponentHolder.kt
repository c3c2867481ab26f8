package app.di7

import app.di2.AppComponent

/**
 * Holds the single app component, so reading it before assignment throws.
 */
object ComponentHolder {
    /**
     * Volatile makes the assignment visible to readers on other threads.
     */
    @Volatile
    lateinit var component: AppComponent

    /** Whether the app has set [component] yet. */
    fun isInitialized(): Boolean = ::component.isInitialized
}
