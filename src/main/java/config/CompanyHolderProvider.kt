/*
 * Wraps the resolved shared preferences in a new CompanyHolder on every get(), so the only state
 * that different holders share is in the preferences.
 */
package config

import android.content.SharedPreferences
import app.config.remote.CompanyHolder
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a CompanyHolder over the shared preferences that get() resolves.
 */
class CompanyHolderProvider(private val sharedPreferences: Provider<SharedPreferences>) : Factory<CompanyHolder> {

    override fun get(): CompanyHolder = CompanyHolder(sharedPreferences.get())
}
