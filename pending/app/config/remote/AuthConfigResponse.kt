package app.config.remote

import rf.b_2

/**
 * Auth configuration payload; every field may be absent, and toAuthConfig substitutes empty
 * defaults.
 */
internal class AuthConfigResponse {
    @b_2("contacts")
    var contacts: Contacts? = null
        private set

    @b_2("employee_referral_link")
    var employeeReferralLink: String? = null
        private set

    /**
     * Referral lifetime in seconds; stays 0 when the key is missing.
     */
    @b_2("employee_referral_ttl")
    var employeeReferralTTLSeconds: Long = 0L
        private set

    @b_2("settings")
    lateinit var settings: AppSettings
        private set
}
