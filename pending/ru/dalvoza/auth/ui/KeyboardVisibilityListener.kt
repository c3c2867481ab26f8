package ru.dalvoza.auth.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.u0_2
import f1.f_2
import f1.d_2

class KeyboardVisibilityListener(
    val view: View,
    val density: d_2,
    val keyboardHeightDp: u0_2,
    val isKeyboardVisible: u0_2
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)

        val screenHeight = view.rootView.height
        // Anything below the visible frame's bottom edge is treated as keyboard height in pixels.
        val keyboardHeightPx = screenHeight - r.bottom

        // Если клавиатура занимает более 15% экрана — считаем, что она открыта
        val isKeyboardVisible = keyboardHeightPx > screenHeight * 0.15

        // Конвертируем в dp
        val viewHeight = view.height - r.bottom
        val heightDp = f_2(density.w(viewHeight))

        keyboardHeightDp.setValue(heightDp)
        this.isKeyboardVisible.setValue(isKeyboardVisible)
    }
}
