/*
 * Parcelable UI text, either a string resource ID or a raw string, turned into a String by
 * resolve.
 */
package app.ui

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface UiText : Parcelable {
    @Parcelize data class Resource(val id: Int) : UiText {
        /**
         * Throws Resources.NotFoundException if the ID names no string resource.
         */
        override fun resolve(context: Context): String = context.getString(id)
    }

    @Parcelize data class Raw(val value: String) : UiText {
        override fun resolve(context: Context): String = value
    }

    fun resolve(context: Context): String
}
