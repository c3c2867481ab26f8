package ru.dalvoza.favorites.list.product

import android.content.Context

/**
 * Holds one Context passed in at construction.
 */
class ContextHolder(
    val context: Context,
)
