/*
 * Turns a possibly null AuthConfigResponse into the domain AuthConfiguration and never returns
 * null. Nullable strings become empty strings, missing nested blocks become objects built from
 * empty or default values, the referral lifetime becomes 0 and the promo code set becomes an empty
 * set. A null response therefore yields a complete configuration whose fields are all empty, false
 * or zero.
 */
package app.config.remote

import ru.dalvoza.domain.auth.AppSettings
import ru.dalvoza.domain.auth.AuthConfiguration
import ru.dalvoza.domain.auth.ContactInfo
import ru.dalvoza.domain.auth.LoyaltyProgramSettings

/**
 * The receiver itself may be null, and every read goes through a safe call, so a null at any level
 * falls through to a default.
 */
internal fun AuthConfigResponse?.toAuthConfig(): AuthConfiguration {
    return AuthConfiguration(
        contacts = this?.contacts?.let {
            // Missing contacts give a ContactInfo of all empty strings, the same result as a
            // contacts block in which every key is missing.
            ContactInfo(
            ok = it.ok.orEmpty(),
            vk = it.vk.orEmpty(),
            email = it.email.orEmpty(),
            phone = it.phone.orEmpty(),
            viber = it.viber.orEmpty(),
            mobile = it.mobile.orEmpty(),
            twitter = it.twitter.orEmpty(),
            facebook = it.facebook.orEmpty(),
            telegram = it.telegram.orEmpty(),
            whatsapp = it.whatsapp.orEmpty(),
            onlinePhone = it.onlinePhone.orEmpty(),
            instagram = it.instagram.orEmpty(),
            termUrl = it.termUrl.orEmpty(),
            techSupportPhone = it.techSupportPhone.orEmpty(),
            siteUrl = it.siteUrl.orEmpty(),
            telegramGroup = it.telegramGroup.orEmpty()
        )
        } ?: ContactInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""),
        employeeReferralLink = this?.employeeReferralLink.orEmpty(),
        timestamp = this?.employeeReferralTTLSeconds ?: 0,
        settings = AppSettings(
            guaranteeLink = this?.settings?.guaranteeLink.orEmpty(),
            howToBuy = this?.settings?.howToBuy.orEmpty(),
            installmentLoans = this?.settings?.installmentLoans.orEmpty(),
            terms = this?.settings?.terms.orEmpty(),
            privacyPolicy = this?.settings?.privacyPolicy.orEmpty(),
            loyaltyProgramSettings = LoyaltyProgramSettings(
                aboutUrl = this?.settings?.loyaltyProgramSettings?.aboutUrl.orEmpty(),
                conditionsUrl = this?.settings?.loyaltyProgramSettings?.conditionsUrl.orEmpty()
            ),
            bonusesEnabled = this?.settings?.isCaptchaEnabled ?: false,
            promoCodesWithoutBonuses = this?.settings?.promoCodesWithoutBonuses ?: emptySet()
        )
    )
}
