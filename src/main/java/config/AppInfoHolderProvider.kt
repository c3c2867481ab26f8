/*
 * Creates the AuthApi implementation from the resolved Retrofit on every get(). Nothing is cached
 * here, so each call gives a new proxy.
 */
package config

import app.config.remote.AuthApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Builds the sign-in API (the common component's appInfo) over the Retrofit that get() resolves.
 */
class AppInfoHolderProvider(private val retrofit: Provider<Retrofit>) : Factory<AuthApi> {

    override fun get(): AuthApi = retrofit.get().create(AuthApi::class.java)
}
