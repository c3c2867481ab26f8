/*
 * Builds one of three dependencies on each get call, picked by the switchId fixed at construction.
 * The arg value is only cast to the module type that matches the chosen branch, so a wrong pairing
 * of arg and switchId throws a ClassCastException before anything is built. The wrapped provider
 * supplies the single input each branch needs: an HTTP client, a resolver or an analytics
 * repository. Any switchId other than 0 or 1 takes the analytics branch.
 */
package app.di3

import analytics.AnalyticsModule
import com.google.gson.Gson
import converter.JsonBodyConverterFactory
import injection.Factory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.dalvoza.analytics.data.AnalyticsRepositoryImpl
import ru.dalvoza.data.common.ErrorDtoParser
import spay.sdk.internal.DeviceInfoUseCase

internal class NetworkSwitchingProvider(
  private val arg: @JvmSuppressWildcards Any,
  private val provider: Factory<*>,
  private val switchId: Int
) : Factory<Any> {
  public override fun `get`(): Any {
    return when (switchId) {
      0 -> {
        arg as SPayModule
        val okHttpClient = provider.get() as OkHttpClient
        val builder = Retrofit.Builder()
        // The configured stand selects the gateway base URL
        val stand = StandConfig.stand
        // A stand of zero is rejected before the lookup. Stand values 1 to 7 map to indices 0 to
        // 6, so stand 4 (index 3) and stand 5 (index 4) both get the same mock base URL, and a
        // stand above 7 throws.
        if (stand == 0) {
          throw NullPointerException()
        }
        val baseUrl = when (stand - 1) {
          0 -> "https://api1.checkout.example/"
          1 -> "https://test1.api1.checkout.example/"
          2 -> "https://stage.api1.checkout.example/"
          3, 4 -> "https://api.mocki.io/v2/MOCK_ENDPOINT_ID/"
          5, 6 -> "https://stage.api2.checkout.example/"
          else -> throw NoWhenBranchMatchedException()
        }
        builder.baseUrl(baseUrl)
          .client(okHttpClient)
          .addConverterFactory(JsonBodyConverterFactory(Gson()))
          .build()
      }
      1 -> {
        arg as ErrorDtoParser
        DeviceInfoUseCase(provider.get() as Resolver)
      }
      else -> {
        arg as AnalyticsModule
        val instance = provider.get() as AnalyticsRepositoryImpl
        if (instance == null) {
          throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        instance as Any
      }
    }
  }
}
