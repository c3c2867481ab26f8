package referral2

import io.reactivex.Single

interface ReferralLinkApi {

    /**
     * Emits the resolved link for linkId, or an error through the Single.
     */
    fun fetchLink(linkId: String): Single<ReferralLink>
}
