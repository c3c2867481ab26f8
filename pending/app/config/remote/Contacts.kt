package app.config.remote

import rf.b_2

/**
 * Contact channels from the auth config; any of them may be missing and is mapped to an empty
 * string.
 */
internal class Contacts {
    @b_2("email")
    var email: String? = null
        private set

    @b_2("facebook")
    var facebook: String? = null
        private set

    @b_2("instagram")
    var instagram: String? = null
        private set

    @b_2("mobile")
    var mobile: String? = null
        private set

    @b_2("ok")
    var ok: String? = null
        private set

    @b_2("online_phone")
    var onlinePhone: String? = null
        private set

    @b_2("phone")
    var phone: String? = null
        private set

    @b_2("site_url")
    var siteUrl: String? = null
        private set

    @b_2("techsupport_phone")
    var techSupportPhone: String? = null
        private set

    @b_2("telegram")
    var telegram: String? = null
        private set

    @b_2("telegram_group")
    var telegramGroup: String? = null
        private set

    /**
     * Same JSON key as the terms link in AppSettings; the two are read independently.
     */
    @b_2("terms_of_the_offer_url")
    var termUrl: String? = null
        private set

    @b_2("twitter")
    var twitter: String? = null
        private set

    @b_2("viber")
    var viber: String? = null
        private set

    @b_2("vk")
    var vk: String? = null
        private set

    @b_2("whatsapp")
    var whatsapp: String? = null
        private set
}
