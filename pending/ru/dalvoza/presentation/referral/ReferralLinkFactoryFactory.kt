package ru.dalvoza.presentation.referral

import mi.a_2
import vh.c_2

class ReferralLinkFactoryFactory(getWebHost: GetWebHostFactory) : c_2<ReferralLinkFactory> {
    private val getWebHostProvider: a_2<GetWebHost> = getWebHost

    /**
     * Each get() builds a new ReferralLinkFactory around the GetWebHost the provider returns.
     */
    override fun get() = ReferralLinkFactory(getWebHostProvider.get())

    companion object {
        @JvmStatic
        fun create(getWebHost: GetWebHostFactory) = ReferralLinkFactoryFactory(getWebHost)
    }
}
