package ru.dalvoza.domain.registration

import io.reactivex.Single
import referral2.ReferralLink
import referral2.ReferralLinkApi
import ru.dalvoza.domain.SingleSourceUseCase

/**
 * The params string goes to fetchLink as given, and the link comes back as it is.
 */
class EmployeeReferralUseCase(
    private val employeeReferralDataSource: ReferralLinkApi
) : SingleSourceUseCase<String, ReferralLink>() {
    override fun source(params: String): Single<ReferralLink> {
        return employeeReferralDataSource.fetchLink(params)
    }
}
