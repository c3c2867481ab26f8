/*
 * Forwards a WebView's vertical scroll position into the Ready screen state through its
 * setCurrentScrollY callback.
 */
package ru.dalvoza.webview_dialog.ui

import android.view.View
import ru.dalvoza.webview_dialog.presentation.ScreenState

/**
 * Передаёт вертикальный скролл WebView в состояние экрана
 * */
internal class ScrollChangeListener(
    private val state: ScreenState.Ready
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only vertical changes are sent; a scroll with scrollY 40 and oldScrollY 40 is skipped.
        if (scrollY.compareTo(oldScrollY) != 0) {
            state.setCurrentScrollY.invoke(scrollY)
        }
    }
}
