/*
 * Rejects a whole insertion into an editable field if any inserted character is a combining mark,
 * a surrogate or an other-symbol character.
 */
package ru.dalvoza.presentation.base.extension

import android.text.InputFilter
import android.text.Spanned

class CharTypeFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        for (i in start until end) {
            val type = Character.getType(source[i])
            if (
                type == Character.NON_SPACING_MARK.toInt() ||
                type == Character.SURROGATE.toInt() ||
                type == Character.OTHER_SYMBOL.toInt()
            ) {
                // One match drops the entire inserted chunk, not only that character; pasting "ab"
                // followed by a surrogate pair inserts nothing.
                return ""
            }
        }
        // Null keeps the source text unchanged.
        return null
    }
}
