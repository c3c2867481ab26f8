/*
 * Models list rows: a divider, or a clickable titled entry with an optional image.
 */
package ru.dalvoza.navgroup

sealed interface NavGroup {

    object SeparatorItem : NavGroup

    data class Present(
        val title: String,
        val isTitleUnderlined: Boolean,
        val image: StringResolver?,
        val onClick: () -> Unit
    ) : NavGroup

}
