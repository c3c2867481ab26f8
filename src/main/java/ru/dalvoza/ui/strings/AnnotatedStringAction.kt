/*
 * Applies one effect to a character range of an AnnotatedString builder.
 */
package ru.dalvoza.ui.strings

import androidx.compose.ui.text.AnnotatedString

internal interface AnnotatedStringAction {
    fun apply(builder: AnnotatedString.Builder, start: Int, end: Int)
}
