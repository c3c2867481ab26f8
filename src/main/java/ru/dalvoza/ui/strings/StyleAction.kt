/*
 * Adds one fixed span style over the given range of the builder when applied.
 */
package ru.dalvoza.ui.strings

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

internal class StyleAction(private val style: SpanStyle) : AnnotatedStringAction {
    override fun apply(builder: AnnotatedString.Builder, start: Int, end: Int) {
        builder.addStyle(style, start, end)
    }
}
