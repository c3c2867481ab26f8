/*
 * Reduces a typed phone number to a plus sign followed by digits.
 */
package nl

/** The phone as the backend keeps it: "+" and digits, e.g. "8 (900) 123-45-67" gives "+79001234567". */
fun normalizePhone(phone: String): String {
    val digits = phone.filter { it.isDigit() }
    // Only an 11-digit number starting with 8 gets 7 in place of the 8.
    val national = if (digits.length == 11 && digits.startsWith("8")) "7" + digits.drop(1) else digits
    return "+$national"
}
