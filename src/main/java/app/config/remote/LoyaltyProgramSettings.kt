/*
 * Loyalty program links from the settings block. Each stays null when its key is absent.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class LoyaltyProgramSettings {
    @SerializedName("about_url")
    var aboutUrl: String? = null
        private set

    @SerializedName("conditions_url")
    var conditionsUrl: String? = null
        private set
}
