/*
 * Resolves referral short links into deep-link analytics requests by calling the referral API
 * through the shared network layer on the IO scheduler.
 */
package ru.dalvoza.data.referral

import io.reactivex.internal.operators.single.SingleSubscribeOn
import referral.ReferralApi
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.domain.registration.AnalyticsRequest
import referral2.ReferralLinkApi

class EmployeeReferralRepository(
    private val network: Network,
    private val referralApi: ReferralApi,
    private val schedulers: RxSchedulers,
    keyValueStorage: KeyValueStorage
) : ReferralLinkApi {

    init {
        keyValueStorage.phoneNumberPref
    }

    override fun getDeeplinkByShortlink(shortlink: String): SingleSubscribeOn<AnalyticsRequest> {
        // The response's "deep_link_value" entry becomes the request's first argument, with the
        // whole response passed alongside; nothing runs until a subscriber attaches.
        return network.prepareRequest(referralApi.resolve(shortlink))
            .map { AnalyticsRequest(it["deep_link_value"], it) }
            .subscribeOn(schedulers.io()) as SingleSubscribeOn<AnalyticsRequest>
    }
}
