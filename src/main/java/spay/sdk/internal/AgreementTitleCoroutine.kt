/*
 * Returns the translation for the key, or null when the map, the key or its entry is missing.
 */
package spay.sdk.internal

internal class AgreementTitleCoroutine : suspend (Map<String, String>?, String?) -> String? {
    override suspend fun invoke(translations: Map<String, String>?, key: String?): String? {
        val result = if (key != null && translations != null) {
            translations[key]
        } else {
            null
        }
        return result
    }
}
