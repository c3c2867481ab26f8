/*
 * Holds the app settings block of a remote configuration reply, filled by Gson from the JSON key
 * named in each annotation. Setters are private, so values come only from deserialization, and any
 * key absent from the JSON leaves its property null.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class AppSettings {
    @SerializedName("guarantee_link")
    var guaranteeLink: String? = null
        private set

    @SerializedName("how_to_buy")
    var howToBuy: String? = null
        private set

    @SerializedName("installment_loans")
    var installmentLoans: String? = null
        private set

    @SerializedName("captcha_enabled")
    var isCaptchaEnabled: Boolean? = null
        private set

    @SerializedName("loyalty_program")
    var loyaltyProgramSettings: LoyaltyProgramSettings? = null
        private set

    @SerializedName("privacy_policy_url")
    var privacyPolicy: String? = null
        private set

    @SerializedName("promo_without_bonus")
    var promoCodesWithoutBonuses: Set<String>? = null
        private set

    @SerializedName("terms_of_the_offer_url")
    var terms: String? = null
        private set
}
