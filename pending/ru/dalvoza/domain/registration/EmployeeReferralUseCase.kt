package ru.dalvoza.domain.registration

import android.support.v4.media.SingleSourceUseCase
import io.reactivex.Single
import referral2.ReferralLinkApi

/**
 * The params string goes to fetchLink as given, and the link comes back as a String.
 */
class EmployeeReferralUseCase(
    private val employeeReferralDataSource: ReferralLinkApi
) : SingleSourceUseCase<String, String>() {
    override fun source(params: String): Single<String> {
        return employeeReferralDataSource.fetchLink(params)
    }
}
