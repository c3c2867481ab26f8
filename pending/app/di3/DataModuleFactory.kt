/*
 * Builds a new object on each get() call from four dependency providers, and kind decides what
 * each provider slot means. Kind 0 yields a BiometricAuthInteractor, kind 1 a PaymentInteractor,
 * and any other value a payment repository whose class depends on SdkConfig.mode. The providers
 * must be passed in the order the chosen kind expects.
 */
package app.di3

import android.content.Context
import ru.dalvoza.data.common.SPayModule
import service.LocalPaymentRepository
import service.MetricUtil
import service.SetCookieHandler

class DataModuleFactory(
    module: SPayModule,
    provider1: vh.c_2<*>,
    provider2: mi.a_2<*>,
    provider3: vh.g_2<*>,
    provider4: vh.g_2<*>,
    kind: Int
) : vh.c_2<Any> {
    val kind: Int = kind
    val module: SPayModule = module
    val provider1: mi.a_2<*> = provider1
    val provider2: mi.a_2<*> = provider2
    val provider3: mi.a_2<*> = provider3
    val provider4: mi.a_2<*> = provider4

    /**
     * A provider placed in the wrong slot for the kind fails its cast with ClassCastException
     * before any object is built.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val fingerprintInteractor = provider1.get() as FingerprintInteractor
                val sPayStorage = provider2.get() as SPayStorage
                val reducer = provider3.get() as DeliveryAddressResult
                val metricUtil = provider4.get() as MetricUtil
                BiometricAuthInteractor(fingerprintInteractor, sPayStorage, reducer, metricUtil)
            }
            1 -> {
                val sPayRepository = provider1.get() as PaymentApi
                val sPaySdkReducer = provider2.get() as DeliveryAddressResult
                val featuresHandler = provider3.get() as FeaturesHandler
                val setCookieHandler = provider4.get() as SetCookieHandler
                PaymentInteractor(sPayRepository, sPaySdkReducer, featuresHandler, setCookieHandler)
            }
            else -> {
                val context = provider1.get() as Context
                val sPayApi = provider2.get() as SPayApi
                val ipServiceApi = provider3.get() as IpServiceApi
                val hashUtility = provider4.get() as HashUtility
                // All four providers are resolved before this check, so the remote API providers
                // are called even when mode 5 picks the local repository.
                if (SdkConfig.mode == 5)
                    LocalPaymentRepository(context, hashUtility)
                else RemotePaymentRepository(sPayApi, ipServiceApi)
            }
        }
    }

}
