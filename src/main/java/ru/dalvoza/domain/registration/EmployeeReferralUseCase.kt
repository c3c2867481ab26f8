package ru.dalvoza.domain.registration

import io.reactivex.Single
import referral2.ReferralLinkApi
import ru.dalvoza.domain.SingleSourceUseCase

/**
 * The short link goes to the referral API as given; its deep link comes back as an AnalyticsRequest.
 */
class EmployeeReferralUseCase(
    private val employeeReferralDataSource: ReferralLinkApi
) : SingleSourceUseCase<String, AnalyticsRequest>() {
    override fun source(params: String): Single<AnalyticsRequest> {
        return employeeReferralDataSource.getDeeplinkByShortlink(params)
    }
}
