/*
 * A const val, so the compiler inlines the URL at each use.
 */
package agreement

/**
 * The shop's page with the app's terms of use, opened from the about screen as a web page.
 */
object AgreementStringSource {
    const val url = "https://shop.example/help/terms-of-use/"
}
