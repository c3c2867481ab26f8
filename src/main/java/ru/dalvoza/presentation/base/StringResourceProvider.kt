/*
 * Formats string resources with arguments by delegating to the held Context's getString.
 */
package ru.dalvoza.presentation.base

import android.content.Context
import androidx.annotation.StringRes

open class StringResourceProvider(
    private val context: Context
) {

    fun getString2(@StringRes id: Int, vararg args: Any): String {
        return context.getString(id, *args)
    }
}
