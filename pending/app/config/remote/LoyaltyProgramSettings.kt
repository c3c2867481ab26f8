package app.config.remote

import rf.b_2

/**
 * Loyalty program links; both may be missing and are mapped to empty strings.
 */
class LoyaltyProgramSettings {
    @b_2("about_url")
    var aboutUrl: String? = null
        private set

    @b_2("conditions_url")
    var conditionsUrl: String? = null
        private set
}
