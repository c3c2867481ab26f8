/*
 * Lets a tab host show or hide its padding on request.
 */
package ru.dalvoza.design.navigation.tab

interface TabContainerCallbacks {
    fun setPaddingVisible(isVisible: Boolean)
}
