/*
 * Holds the state that KeyboardLayoutListener reads and writes: the decor view, a reused
 * visible-frame Rect, the display height, the last keyboard height and the shown flag. start and
 * stop toggle enabled and attach or detach that listener on the decor view's tree observer.
 */
package ru.dalvoza.presentation.base

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity

class KeyboardVisibilityMonitor(
    activity: FragmentActivity,
    val contentView: View,
    listener: KeyboardListener?
) {

    val listener: KeyboardListener? = listener

    val decorView: View = activity.window.decorView

    val visibleFrame: Rect = Rect()

    /**
     * Read once at construction and never refreshed afterwards.
     */
    val screenHeight: Int = activity.resources.displayMetrics.heightPixels

    /**
     * Int.MIN_VALUE marks that no height has been measured yet.
     */
    var lastKeyboardHeight = Int.MIN_VALUE

    private val layoutListener = KeyboardLayoutListener(this)

    var enabled: Boolean = false

    var keyboardShown: Boolean = false

    /** Starts watching the window's layout for the soft keyboard. */
    fun start() {
        enabled = true
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** Stops watching; the listener hears nothing more. */
    fun stop() {
        enabled = false
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    interface KeyboardListener {

        fun onKeyboardOpened()

        fun onKeyboardClosed()
    }
}
