/*
 * On every layout pass, measures how much of the root view's height lies below the visible window
 * frame, then writes that height in dp and a visible flag into two Compose states.
 */
package ru.dalvoza.auth.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class KeyboardVisibilityListener(
    val view: View,
    val density: Density,
    val keyboardHeightDp: MutableState<Dp>,
    val isKeyboardVisible: MutableState<Boolean>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)

        val screenHeight = view.rootView.height
        // Example: with a root height of 2000 px and a frame bottom of 1200, the keyboard is 800
        // px, which is above the 300 px threshold, so it counts as visible.
        val keyboardHeightPx = screenHeight - r.bottom

        // Если клавиатура занимает более 15% экрана — считаем, что она открыта
        val isKeyboardVisible = keyboardHeightPx > screenHeight * 0.15

        // Конвертируем в dp
        val heightDp = with(density) { keyboardHeightPx.toDp() }

        // The height is written even below the threshold, so readers should rely on the flag
        // rather than on a non-zero height.
        keyboardHeightDp.value = heightDp
        this.isKeyboardVisible.value = isKeyboardVisible
    }
}
