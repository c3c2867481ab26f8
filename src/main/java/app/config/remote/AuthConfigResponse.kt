/*
 * Top-level remote configuration reply that Gson reads and toAuthConfig maps. The referral
 * lifetime stays 0 when its key is missing.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class AuthConfigResponse {
    @SerializedName("contacts")
    var contacts: Contacts? = null
        private set

    @SerializedName("employee_referral_link")
    var employeeReferralLink: String? = null
        private set

    @SerializedName("employee_referral_ttl")
    var employeeReferralTTLSeconds: Long = 0L
        private set

    @SerializedName("settings")
    var settings: AppSettings? = null
        private set
}
