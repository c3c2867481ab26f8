package referral2

import io.reactivex.Single
import ru.dalvoza.domain.registration.AnalyticsRequest

interface ReferralLinkApi {

    /**
     * Resolves a short link on the server: the deep link it stands for ("deep_link_value") and its
     * parameters, or an error through the Single.
     */
    fun getDeeplinkByShortlink(shortlink: String): Single<AnalyticsRequest>
}
