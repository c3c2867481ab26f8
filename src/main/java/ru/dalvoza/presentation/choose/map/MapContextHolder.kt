/*
 * Holds an Android Context as a plain read-only property.
 */
package ru.dalvoza.presentation.choose.map

import android.content.Context

class MapContextHolder(
    context: Context
) {
    val context = context
}
