/*
 * Wraps one Android Context as a read-only property of a class.
 */
package ru.dalvoza.region.select

import android.content.Context

class ContextHolder(val context: Context)
