/*
 * Collects the styles and click handler for one string argument, then packs them into an argument
 * record. When an inherited style exists, an applier wrapping this builder comes first, then the
 * styles from addStyle or style in call order.
 */
package ru.dalvoza.ui.strings

import androidx.compose.ui.text.SpanStyle
import java.util.ArrayList

class LocalizedAnnotatedStringArgumentBuilder internal constructor(
    val style: SpanStyle?,
) {

    var onClick: (() -> Unit)? = null
    private val actions: ArrayList<AnnotatedStringAction> = arrayListOf()

    fun addStyle(style: SpanStyle) {
        actions += StyleAction(style)
    }

    /** The same as [addStyle] (the builder's DSL form). */
    fun style(style: SpanStyle) = addStyle(style)

    /** Runs [action] when the argument is tapped. */
    fun onClick(action: () -> Unit) {
        // A later call replaces an earlier handler.
        onClick = action
    }

    internal fun build(value: String): LocalizedAnnotatedStringArgument =
        LocalizedAnnotatedStringArgument(
            value = value,
            actions = sequence {
                if (style != null) yield(AnnotatedStringArgumentApplier(this@LocalizedAnnotatedStringArgumentBuilder))
                yieldAll(actions)
            }.toList(),
            onClick = onClick,
        )
}
