package ru.dalvoza.ui.strings

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

class LocalizedAnnotatedStringBuilder internal constructor(@StringRes private val resId: Int) {

    internal val arguments: ArrayList<LocalizedAnnotatedStringArgument> = ArrayList()
    val styles = ArrayDeque<SpanStyle>()

    /**
     * Adds an argument of the string (its placeholders are filled in order) in the style of the
     * enclosing [withStyle], set up by [block].
     */
    internal inline fun argument(value: String, block: LocalizedAnnotatedStringArgumentBuilder.() -> Unit = {}) {
        arguments += LocalizedAnnotatedStringArgumentBuilder(styles.lastOrNull()).apply(block).build(value)
    }

    /** The arguments added in [block] take [style]. */
    inline fun withStyle(style: SpanStyle, block: LocalizedAnnotatedStringBuilder.() -> Unit) {
        styles.addLast(style)
        block()
        styles.removeLast()
    }

    internal fun build(resources: Resources): TaggedAnnotatedString {
        val listeners = mutableMapOf<String, () -> Unit>()
        val builder = AnnotatedString.Builder()
        var prevIndex = 0
        var clicksCount = 0
        // Arguments are formatted in list order, so their positions follow the resource's
        // placeholders.
        val string = resources.getString(resId, *arguments.map(LocalizedAnnotatedStringArgument::value).toTypedArray())
        builder.append(string)

        // Each argument is searched from the end of the previous match, so repeated equal values
        // map to successive occurrences.
        arguments.forEach { argument ->
            val start: Int = string.indexOf(argument.value, prevIndex)
            val end: Int = start + argument.value.length
            // When the value is not found (start is minus one), the argument is skipped: it gets
            // no style and no click, and the search position stays unchanged.
            if (start != -1) {
                prevIndex = end
            } else {
                return@forEach
            }

            argument.actions.forEach { action ->
                action.apply(builder, start, end)
            }

            // Tags are the running count of clickable arguments, so the first gets "0", the next
            // "1", keeping them unique.
            argument.onClick?.let { onClick ->
                listeners[clicksCount.toString()] = onClick
                // The tag is the key of the click listener in the map
                builder.addStringAnnotation(
                    tag = clicksCount.toString(),
                    annotation = "",
                    start = start,
                    end = end,
                )

                clicksCount++
            }
        }

        return TaggedAnnotatedString(builder.toAnnotatedString(), listeners)
    }
}
