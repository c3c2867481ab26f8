/*
 * Builds a Retrofit instance from the injected settings, Gson and schedulers, sending requests
 * through OkHttpCallFactory. RxJava2 observables subscribe on the io scheduler.
 */
package ru.dalvoza.data.di.common

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.network.callAdapter.ResponseCallAdapterFactory

class RetrofitFactory(
  private val module: NetworkModule,
  private val networkSettings: javax.inject.Provider<NetworkSettings>,
  private val okHttpClient: javax.inject.Provider<OkHttpClient>,
  private val gson: javax.inject.Provider<com.google.gson.Gson>,
  private val schedulers: javax.inject.Provider<ru.dalvoza.core.rx.RxSchedulers>
) : dagger.internal.Factory<Retrofit> {

  override fun get(): Retrofit {
    val networkSettings = networkSettings.get()
    // The client is created lazily, on the first call.
    val okHttpClient = dagger.internal.DoubleCheck.lazy(okHttpClient)
    val gson = gson.get()
    val schedulers = schedulers.get()
    // Retrofit rejects a baseUrl whose path does not end in '/'. Call adapter factories are tried
    // in the order added, so RxJava2 return types are claimed before ResponseCallAdapterFactory is
    // asked.
    return Retrofit.Builder()
        .baseUrl(networkSettings.baseUrl)
        .callFactory(OkHttpCallFactory(okHttpClient))
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
        .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createWithScheduler(schedulers.io()))
        .addCallAdapterFactory(ResponseCallAdapterFactory())
        .build()
  }
}
