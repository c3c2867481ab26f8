package app.config.remote

import rf.b_2

/**
 * Remote app settings; every field is nullable because the payload may omit any key.
 */
internal class AppSettings {
    @b_2("guarantee_link")
    var guaranteeLink: String? = null
        private set

    @b_2("how_to_buy")
    var howToBuy: String? = null
        private set

    @b_2("installment_loans")
    var installmentLoans: String? = null
        private set

    /**
     * Nullable so a missing key can be told apart from false; the mapper treats null as disabled.
     */
    @b_2("captcha_enabled")
    var isCaptchaEnabled: Boolean? = null
        private set

    @b_2("loyalty_program")
    var loyaltyProgramSettings: LoyaltyProgramSettings? = null
        private set

    @b_2("privacy_policy_url")
    var privacyPolicy: String? = null
        private set

    /**
     * Promo codes kept as a set, so duplicates in the payload collapse.
     */
    @b_2("promo_without_bonus")
    var promoCodesWithoutBonuses: Set<String>? = null
        private set

    @b_2("terms_of_the_offer_url")
    var terms: String? = null
        private set
}
