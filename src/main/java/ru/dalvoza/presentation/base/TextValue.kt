/*
 * Text held either as a string resource id or as a literal string; resolve prefers the resource id
 * when both are set.
 */
package ru.dalvoza.presentation.base

import android.content.Context

class TextValue {
    var text: String? = null
    var resourceId: Int? = null

    constructor()

    constructor(resourceId: Int) {
        this.resourceId = resourceId
    }

    fun resolve(context: Context): String? {
        return resourceId?.let(context::getString) ?: text
    }
}
