/*
 * Composes a TaggedAnnotatedString from a string resource. A LocalizedAnnotatedStringBuilder is
 * created for the id, the caller's block adds its arguments, and the builder resolves the result
 * against the current context's resources.
 */
package ru.dalvoza.ui.strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The string [resId] with the arguments [block] adds, styled and clickable where they say. */
@Composable
fun buildLocalizedAnnotatedString(
    @StringRes resId: Int,
    block: @Composable LocalizedAnnotatedStringBuilder.() -> Unit,
): TaggedAnnotatedString {
    val builder = LocalizedAnnotatedStringBuilder(resId)
    // The block runs before build so that every argument is registered first. Because the block is
    // composable, it can read composition locals.
    builder.block()
    // Resources come from LocalContext, so the text follows the current configuration and locale.
    return builder.build(LocalContext.current.resources)
}

/** The same as [buildLocalizedAnnotatedString] (the resource form). */
@Composable
fun localizedAnnotatedStringResource(
    @StringRes resId: Int,
    block: @Composable LocalizedAnnotatedStringBuilder.() -> Unit,
): TaggedAnnotatedString = buildLocalizedAnnotatedString(resId, block)
