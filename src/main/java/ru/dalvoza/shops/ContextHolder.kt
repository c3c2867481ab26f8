/*
 * Holds an Android Context in a read-only property and adds no behaviour.
 */
package ru.dalvoza.shops

import android.content.Context

class ContextHolder(val context: Context) {
}
