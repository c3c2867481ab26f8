/*
 * Mutable result holder in which every field defaults to null, so a default instance has no values
 * set.
 */
package app.zaltafen

data class ZaltaFenResultModel(
    var isSuccess: Boolean? = null,
    var state: String? = null,
    var nonce: String? = null,
    var authCode: String? = null,
    var errorDescription: String? = null,
    var errorCode: String? = null
)
