/*
 * Shows a tagged annotated string as clickable text, passing the layout options through and
 * routing each tap's character index to the string's own lookup of click listeners.
 */
@file:JvmName("LocalizedAnnotatedStringBuilderKt")

package ru.dalvoza.ui.strings

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun LocalizedClickableText(
    text: TaggedAnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A tap outside any tagged range finds no annotation, so nothing runs.
    ClickableText(
        text = text.value,
        modifier = modifier,
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClick = text::onIndexClicked
    )
}
