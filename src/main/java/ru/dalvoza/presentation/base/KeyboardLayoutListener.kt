/*
 * On each global layout pass, and only while the monitor is enabled, this estimates the soft
 * keyboard's height. It reports open and close transitions to the monitor's listener and stores
 * the shown state and last height back on the monitor.
 */
package ru.dalvoza.presentation.base

import android.view.ViewTreeObserver

class KeyboardLayoutListener(
    private val monitor: KeyboardVisibilityMonitor
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        monitor.takeIf { it.enabled }?.let {
            monitor.decorView.let { decorView ->
                decorView.getWindowVisibleDisplayFrame(monitor.visibleFrame)
                val screenHeight: Int = monitor.screenHeight
                // For example, a 2000px screen with a frame bottom of 1200 gives 800, and a frame
                // bottom of 2000 gives 0, which counts as closed.
                val keyboardHeight = screenHeight - monitor.visibleFrame.bottom

                val listener: KeyboardVisibilityMonitor.KeyboardListener? = monitor.listener

                if (keyboardHeight > 0) {
                    // An open is reported once per shown period, and only when the content's
                    // bottom padding differs from the measured height.
                    if (monitor.contentView.paddingBottom != keyboardHeight) {
                        if (listener != null && !monitor.keyboardShown) {
                            listener.onKeyboardOpened()
                        }
                        monitor.keyboardShown = true
                    }
                } else {
                    monitor.keyboardShown = false
                    // A close fires only when the height changed since the previous pass. The
                    // initial Int.MIN_VALUE therefore makes the first closed pass fire as well.
                    if (keyboardHeight != monitor.lastKeyboardHeight && listener != null) {
                        listener.onKeyboardClosed()
                    }
                }
                monitor.lastKeyboardHeight = keyboardHeight
            }
        }

    }
}
