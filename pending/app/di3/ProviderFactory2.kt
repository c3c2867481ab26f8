/*
 * Creates either the payment presenter, through the module's presenter method, or a repository
 * instance, chosen by switchId. The five providers are read by position, so what each one must
 * supply depends on the branch: p4 and p5 give resources and metrics for the presenter but two
 * error handlers for the repository. Each get call reads all five providers again.
 */
package app.di3

import injection.Factory
import provision.Provider
import ru.dalvoza.data.common.ErrorDtoParser
import spay.sdk.internal.MetricUtil
import spay.sdk.internal.SPayDataContract
import spay.sdk.internal.SPayRepositoryImpl

internal class ProviderFactory2(
  private val arg: @JvmSuppressWildcards Any,
  private val delegate: Factory<*>,
  private val p2: Provider<*>,
  private val p3: Provider<*>,
  private val p4: Provider<*>,
  private val p5: Provider<*>,
  private val switchId: Int
) : Factory<Any> {
  public override fun `get`(): Any {
    return when (switchId) {
      0 -> (arg as SPayModule).presenter(delegate.get() as PaymentService,
          p2.get() as PaymentStateStore,
          p3.get() as SPayDataContract,
          p4.get() as PaymentResources,
          p5.get() as MetricUtil)
      else -> {
        arg as ErrorDtoParser
        SPayRepositoryImpl(
        delegate.get() as SPayDataSource,
            p2.get() as SPayDataContract,
            p3.get() as MetricUtil,
            p4.get() as ErrorHandler,
            p5.get() as ErrorHandler)
      }
    }
  }
}
