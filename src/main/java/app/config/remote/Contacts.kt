/*
 * Contact channels from the configuration reply, each read by Gson from the key in its annotation.
 * Every property is nullable with a private setter, so values come only from JSON and stay null
 * when a key is absent. toAuthConfig turns each null into an empty string.
 */
package app.config.remote

import com.google.gson.annotations.SerializedName

class Contacts {
    @SerializedName("email")
    var email: String? = null
        private set

    @SerializedName("facebook")
    var facebook: String? = null
        private set

    @SerializedName("instagram")
    var instagram: String? = null
        private set

    @SerializedName("mobile")
    var mobile: String? = null
        private set

    @SerializedName("ok")
    var ok: String? = null
        private set

    @SerializedName("online_phone")
    var onlinePhone: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("site_url")
    var siteUrl: String? = null
        private set

    @SerializedName("techsupport_phone")
    var techSupportPhone: String? = null
        private set

    @SerializedName("telegram")
    var telegram: String? = null
        private set

    @SerializedName("telegram_group")
    var telegramGroup: String? = null
        private set

    /**
     * Uses the same JSON key as the terms property in AppSettings, but here it is read from the
     * contacts block.
     */
    @SerializedName("terms_of_the_offer_url")
    var termUrl: String? = null
        private set

    @SerializedName("twitter")
    var twitter: String? = null
        private set

    @SerializedName("viber")
    var viber: String? = null
        private set

    @SerializedName("vk")
    var vk: String? = null
        private set

    @SerializedName("whatsapp")
    var whatsapp: String? = null
        private set
}
