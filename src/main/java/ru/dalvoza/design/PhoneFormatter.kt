/*
 * Formats a raw phone string against a fixed mask.
 */
package ru.dalvoza.design

/**
 * Formats a phone number for display: the digits fill "+# (###) ###-##-##" in order, so
 * "79161234567" gives "+7 (916) 123-45-67"; other characters of the number are dropped.
 */
class PhoneFormatter {

    /**
     * Literal characters of the mask are always kept, so "7916" gives "+7 (916) --". Digits beyond
     * the eleventh are dropped.
     */
    fun format(phone: String): String {
        val digits = phone.filter { it.isDigit() }.iterator()
        return buildString {
            "+# (###) ###-##-##".forEach {
                if (it != '#') append(it) else if (digits.hasNext()) append(digits.next())
            }
        }
    }
}
