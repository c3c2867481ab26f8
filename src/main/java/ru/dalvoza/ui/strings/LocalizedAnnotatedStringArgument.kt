/*
 * An argument's text with its span actions and optional click handler.
 */
package ru.dalvoza.ui.strings

internal data class LocalizedAnnotatedStringArgument(
    val value: String,
    val actions: List<AnnotatedStringAction>,
    val onClick: (() -> Unit)?,
)
