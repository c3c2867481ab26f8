package ru.dalvoza.data.di.common

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.data.network.callAdapter.ResponseCallAdapterFactory

class RetrofitFactory(
  private val module: NetworkModule,
  private val networkSettings: vh.g_2<NetworkSettings>,
  private val okHttpClient: vh.g_2<OkHttpClient>,
  private val gson: DaggerNetworkComponent.GsonProvider,
  private val schedulers: DaggerNetworkComponent.SchedulersProvider
) : vh.c_2<Retrofit> {

  /**
   * Only the base URL is read here; changing it later does not affect an already built Retrofit.
   */
  override fun get(): Retrofit {
    val networkSettings = networkSettings.get()
    // The client is created lazily, on the first call.
    val okHttpClient = vh.b_2.a(okHttpClient)
    val gson = gson.get()
    val schedulers = schedulers.get()
    return Retrofit.Builder()
        .baseUrl(networkSettings.baseUrl)
        .callFactory(OkHttpCallFactory(okHttpClient))
        .addConverterFactory(pk.a_2(gson))
        .addCallAdapterFactory(ok.g_2(schedulers.scheduler()))
        .addCallAdapterFactory(ResponseCallAdapterFactory())
        .build()
  }
}
