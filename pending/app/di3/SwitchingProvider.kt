/*
 * Produces one of five objects per get call, selected by switchId: a context holder, a Retrofit
 * client for the configured stand, two interactors, or a UUID generator. As in the other switching
 * factories, arg is cast to the type each branch expects, so arg and switchId must be paired
 * correctly or the cast throws. The single provider's value is cast to whatever the branch needs.
 * Any switchId above 3 falls into the UUID generator branch.
 */
package app.di3

import android.content.Context
import app.module.UuidGenerator
import injection.Factory
import okhttp3.OkHttpClient
import provision.Provider
import retrofit2.Retrofit
import ru.dalvoza.data.common.ErrorDtoParser
import spay.sdk.internal.SPayDataContract

internal class SwitchingProvider(
  private val arg: @JvmSuppressWildcards Any,
  private val provider: Provider<*>,
  private val switchId: Int
) : Factory<Any> {
  public override fun `get`(): Any {
    return when (switchId) {
      0 -> {
        arg as androidx.compose.ui.text.platform.j_2
        AppContextHolder(provider.get() as Context)
      }
      1 -> {
        arg as SPayModule
        val okHttpClient = provider.get() as OkHttpClient
        val builder = Retrofit.Builder()
        // The configured stand selects the gateway base URL
        val stand = StandConfig.stand
        // The stand-to-URL table is the same as in the network provider, but here responses go
        // through ResponseConverterFactory rather than a Gson-backed converter. The two tables are
        // separate copies, so a new stand has to be added in both.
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
          .addConverterFactory(ResponseConverterFactory)
          .build()
      }
      2 -> {
        arg as ErrorDtoParser
        ContractInteractor(provider.get() as SPayDataContract)
      }
      3 -> {
        arg as ErrorDtoParser
        StorageInteractor(provider.get() as SessionStore)
      }
      else -> {
        arg as io.sentry.config.b_2
        val instance = provider.get() as UuidGenerator
        if (instance == null) {
          throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        instance as Any
      }
    }
  }
}
