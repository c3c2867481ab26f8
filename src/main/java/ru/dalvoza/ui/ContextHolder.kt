/*
 * Wraps an Android Context in a holder that exposes it unchanged.
 */
package ru.dalvoza.ui

import android.content.Context

class ContextHolder(val context: Context)
