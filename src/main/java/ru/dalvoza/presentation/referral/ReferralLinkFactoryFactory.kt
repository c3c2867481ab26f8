/*
 * Dagger factory that gives each ReferralLinkFactory a GetWebHost drawn from GetWebHostFactory at
 * the time of get().
 */
package ru.dalvoza.presentation.referral

import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2

class ReferralLinkFactoryFactory(getWebHost: GetWebHostFactory) : c_2<ReferralLinkFactory> {
    private val getWebHostProvider: a_2<GetWebHost> = getWebHost

    override fun get() = ReferralLinkFactory(getWebHostProvider.get())

    companion object {
        // Static entry point for generated code.
        @JvmStatic
        fun create(getWebHost: GetWebHostFactory) = ReferralLinkFactoryFactory(getWebHost)
    }
}
