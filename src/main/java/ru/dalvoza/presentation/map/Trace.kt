/*
 * Wraps a block in an Android system trace section.
 */
package ru.dalvoza.presentation.map

import android.os.Trace

/**
 * Runs [block] inside a system trace section named [label] and returns its result.
 */
inline fun <T> trace(label: String, block: () -> T): T {
    Trace.beginSection(label)
    try {
        return block()
    } finally {
        // Runs even when block throws, so every beginSection is matched by an endSection on the
        // same thread.
        Trace.endSection()
    }
}
