/*
 * Keeps every character; only surrounding whitespace is removed.
 */
package format

/**
 * Prepares the optional text fields of an order request (recipient, address details, assistant
 * code) for sending: surrounding blanks are dropped, and a blank value is sent as null.
 */
object PhoneDigits {
    /**
     * For example "  12 " gives "12", while "   " and null both give null.
     */
    fun digitsOnly(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }
}
