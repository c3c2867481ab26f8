/*
 * Holds a single Android Context, exposed read-only as context.
 */
package ru.dalvoza.presentation.delivery

import android.content.Context

class ContextHolder(val context: Context)
