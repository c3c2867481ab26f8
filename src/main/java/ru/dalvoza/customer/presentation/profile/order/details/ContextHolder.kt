/*
 * Holds one Context, given at construction and exposed read-only.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.content.Context

class ContextHolder(context: Context) {
    val context: Context

    init {
        this.context = context
    }
}
