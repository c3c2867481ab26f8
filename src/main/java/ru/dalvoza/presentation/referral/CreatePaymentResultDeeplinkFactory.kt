/*
 * Dagger factory that builds a CreatePaymentResultDeeplink around a GetWebHost taken from
 * GetWebHostFactory.
 */
package ru.dalvoza.presentation.referral

import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2

@Suppress("NAME_SHADOWING")
class CreatePaymentResultDeeplinkFactory(getWebHost: GetWebHostFactory) : c_2<CreatePaymentResultDeeplink> {
    private val getWebHost: a_2<GetWebHost> = getWebHost

    /**
     * Each call asks the provider again, so each deeplink builder gets its own GetWebHost.
     */
    override fun get(): CreatePaymentResultDeeplink {
        val getWebHost = getWebHost.get()
        return CreatePaymentResultDeeplink(getWebHost)
    }
}
