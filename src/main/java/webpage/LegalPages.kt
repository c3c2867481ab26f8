package webpage

import ru.dalvoza.WebFragmentFactory.UrlSource

/** The shop's terms of use, opened from the sign-in screen. */
val UserAgreement = UrlSource("https://shop.example/help/terms-of-use/")

/** The shop's privacy policy, opened from the sign-in screen. */
val PrivacyPolicy = UrlSource("https://shop.example/help/privacy-policy/")
