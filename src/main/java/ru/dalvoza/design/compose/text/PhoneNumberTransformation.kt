/*
 * Formats phone input as the user types for a Compose text field. On each filter call, the
 * characters are run through libphonenumber's as-you-type formatter for the given region. Index
 * tables are then built between the raw text and the formatted string. PhoneOffsetMapping reads
 * these tables from a Transformation so Compose can move the cursor between the two texts.
 */
package ru.dalvoza.design.compose.text

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberTransformation(countryCode: String = "RU") : VisualTransformation {

    /**
     * Created on the first filter call and then reused. It is cleared at the start of each call,
     * so every call formats the whole text anew.
     */
    private val phoneNumberFormatter by lazy {
        PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val selection = Selection.getSelectionEnd(text)

        phoneNumberFormatter.clear()

        var selected = false
        var original = '\u0000'
        var formatted: String? = null

        // цифры подаются в форматтер с задержкой на один символ,
        // чтобы запомнить позицию курсора на нужной цифре
        text.text.forEachIndexed { index, char ->
            if (PhoneNumberUtils.isNonSeparator(char)) {
                if (original != '\u0000') {
                    formatted = if (selected) {
                        phoneNumberFormatter.inputDigitAndRememberPosition(original)
                    } else {
                        phoneNumberFormatter.inputDigit(original)
                    }
                    selected = false
                }
                original = char
            }
            // Marks the character just before the cursor, so the digit held in original at that
            // point is fed next with its position remembered.
            if (index == selection - 1) {
                selected = true
            }
        }

        // Feeds the last held digit, which the loop never feeds. formatted stays null if the text
        // has no non-separator characters.
        if (original != '\u0000') {
            formatted = if (selected) {
                phoneNumberFormatter.inputDigitAndRememberPosition(original)
            } else {
                phoneNumberFormatter.inputDigit(original)
            }
        }

        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var offset = 0

        // For example, formatted "12 34" gives originalToTransformed [0, 1, 3, 4] and
        // transformedToOriginal [0, 1, 1, 2, 3]. The space raises offset, so every later index
        // shifts back by one.
        formatted?.forEachIndexed { originalIndex, char ->

            if (!PhoneNumberUtils.isNonSeparator(char)) {
                offset++
            } else {
                originalToTransformed.add(originalIndex)
            }
            transformedToOriginal.add(originalIndex - offset)
        }

        // Adds sentinels for the end offsets: 5 and 4 in the example, or 0 for both when nothing
        // was formatted.
        originalToTransformed.add(originalToTransformed.maxOrNull()?.plus(1) ?: 0)
        transformedToOriginal.add(transformedToOriginal.maxOrNull()?.plus(1) ?: 0)

        return TransformedText(
            AnnotatedString(formatted ?: ""),
            PhoneOffsetMapping(
                Transformation(
                    formatted,
                    originalToTransformed,
                    transformedToOriginal
                )
            )
        )
    }

    class PhoneOffsetMapping(
        private val result: Transformation
    ) : OffsetMapping {

        override fun transformedToOriginal(offset: Int): Int {
            return result.transformedToOriginal[offset]
        }

        override fun originalToTransformed(offset: Int): Int {
            return try {
                // An offset past the table falls back to lastIndex of transformedToOriginal, which
                // is the end of the formatted text.
                result.originalToTransformed[offset]
            } catch (e: IndexOutOfBoundsException) {
                result.transformedToOriginal.lastIndex
            }
        }
    }

    data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )
}
