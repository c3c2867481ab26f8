/*
 * Builds an OkHttpClient from injected providers. Each get() resolves every provider and hooks the
 * forbidden-listener registry into the forbidden interceptor. It then configures a builder: the
 * external configurer first, then the auth callback, four interceptors in fixed order, 30-second
 * connect and read timeouts, and an optional 10 MiB disk cache.
 */
package ru.dalvoza.data.di.common

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import ru.dalvoza.data.network.ForbiddenInterceptor
import ru.dalvoza.data.network.HeadersInterceptorFactory
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.network.ResponseAuthCallback
import ru.dalvoza.data.network.ResponseInterceptor
import ru.dalvoza.data.network.ServerUrlInterceptor
import app.config.remote.AuthHolder
import app.config.remote.NetworkConfig

class OkHttpClientFactory(
  private val module: NetworkModule,
  private val context: javax.inject.Provider<Context>,
  private val networkSettings: javax.inject.Provider<NetworkSettings>,
  private val authHolder: javax.inject.Provider<AuthHolder>,
  private val serverUrlHolder: javax.inject.Provider<NetworkConfig>,
  private val forbiddenInterceptor: javax.inject.Provider<ForbiddenInterceptor>,
  private val forbiddenSubscriber: javax.inject.Provider<ForbiddenListenerRegistry>,
  private val okhttpSettingsIntegrator: javax.inject.Provider<OkHttpConfigurer>,
  private val headersInterceptor: HeadersInterceptorFactory
) : dagger.internal.Factory<OkHttpClient> {

  @Suppress("LongMethod")
  override fun get(): OkHttpClient {
    val context = context.get()
    val networkSettings =
      networkSettings.get()
    val authHolder = authHolder.get()
    val serverUrlHolder =
      serverUrlHolder.get()
    val forbiddenInterceptor = forbiddenInterceptor.get()
    val forbiddenListenerRegistry =
      forbiddenSubscriber.get()
    val integrator = okhttpSettingsIntegrator.get()
    val headersInterceptor = headersInterceptor.get()
    // If the forbidden interceptor provider returns the same instance, each get() appends another
    // closure to its listeners.
    forbiddenInterceptor.listeners.add(NetworkModuleProvideOkHttpClientClosure(forbiddenListenerRegistry))

    return OkHttpClient.Builder()
      .apply {
        // Runs first, so any timeout, authenticator or cache the configurer sets is replaced by
        // the lines below, while interceptors it adds come before these.
        integrator.configure(this)
        authenticator(ResponseAuthCallback(authHolder))
        // Interceptors run in the order added: ServerUrlInterceptor first, then headers, the
        // forbidden interceptor, and ResponseInterceptor last before the network.
        addInterceptor(ServerUrlInterceptor(serverUrlHolder))
        addInterceptor(headersInterceptor)
        addInterceptor(forbiddenInterceptor)
        addInterceptor(ResponseInterceptor())
        networkSettings.onCompanyApplied()
        connectTimeout(30L, TimeUnit.SECONDS)
        networkSettings.onRegionApplied()
        readTimeout(30L, TimeUnit.SECONDS)
        val sharedPreferences = context.getSharedPreferences("NetworkSettings", Context.MODE_PRIVATE)
        // The cache is on unless CACHE_ENABLED is stored as false; a missing key defaults to true.
        val cacheEnabled = sharedPreferences.getBoolean("CACHE_ENABLED", true)
        if (cacheEnabled) {
          // 10L * 1024 * 1024 = 10,485,760 bytes, kept under the app's cache directory.
          cache(Cache(context.cacheDir, 10L * 1024 * 1024))
        }
      }.build()
  }
}
