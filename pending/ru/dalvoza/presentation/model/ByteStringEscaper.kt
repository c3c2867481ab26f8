/*
 * Turns a byte string into printable text. Printable ASCII values are kept as they are. Quotes,
 * backslash and the control values 7 to 13 become backslash escapes. Every other value becomes a
 * backslash plus three octal digits.
 */
package ru.dalvoza.presentation.model

import com.google.crypto.tink.shaded.protobuf.ByteString
import io.sentry.android.core.y_2

object ByteStringEscaper : y_2 {
    @JvmStatic
    fun intsEqual(a: Int, b: Int): Boolean {
        return a == b
    }

    /**
     * Escapes any non-printable characters in [bytes] with octal (using a
     * leading backslash) or well-known escape sequences (\a, \b, \f, \n, \r,
     * \t, \v, \\, \', \").
     */
    @JvmStatic
    fun escape(bytes: ByteString): String {
        // This capacity is only a starting size, because escaped output can take up to four
        // characters per input value.
        val builder = StringBuilder(bytes.size())
        for (i in 0 until bytes.size()) {
            val b = bytes.a(i)
            when (b.toInt()) {
                '"'.toInt() -> builder.append("\\\"")
                '\''.toInt() -> builder.append("\\'")
                '\\'.toInt() -> builder.append("\\\\")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                9 -> builder.append("\\t")
                10 -> builder.append("\\n")
                11 -> builder.append("\\v")
                12 -> builder.append("\\f")
                13 -> builder.append("\\r")
                else -> if (b >= 0x20 && b <= 0x7e) {
                    builder.append(b.toInt().toChar())
                } else {
                    builder.append('\\')
                    // Octal digits come from bits 7-6, 5-3 and 2-0, so 27 gives "\033" (27 ushr 6
                    // = 0, 27 ushr 3 and 7 = 3, 27 and 7 = 3). The 3 and 7 masks keep every digit
                    // within eight bits even when toInt() is negative.
                    builder.append((('0'.toInt() + (3 and b.toInt().ushr(6))).toChar()))
                    builder.append((('0'.toInt() + (7 and b.toInt().ushr(3))).toChar()))
                    builder.append((('0'.toInt() + (7 and b.toInt())).toChar()))
                }
            }
        }
        return builder.toString()
    }
}
