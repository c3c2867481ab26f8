package ru.dalvoza.ui.strings

import androidx.compose.ui.text.AnnotatedString

class TaggedAnnotatedString internal constructor(
    val value: AnnotatedString,
    private val tagsToClickListeners: Map<String, () -> Unit>,
) {

    // The annotation tag at the clicked index selects the click listener
    fun onIndexClicked(index: Int) {
        // Start equals end, so only annotations covering that single index match.
        value.getStringAnnotations(
            start = index,
            end = index
        )
            .lastOrNull()
            ?.tag
            ?.let(tagsToClickListeners::get)
            ?.invoke()
    }
}
