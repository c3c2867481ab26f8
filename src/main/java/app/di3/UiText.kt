/*
 * Represents display text as either a literal CharSequence or a resource id with arguments.
 */
package app.di3

sealed interface UiText {
    data class Text(val text: CharSequence) : UiText

    data class Resource(
        val resId: Int,
        val args: List<Any>
    ) : UiText
}
