/*
 * Minimal contract: a factory that produces one Fragment.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment

interface ScreenFactory {
    fun createFragment(): Fragment
}
