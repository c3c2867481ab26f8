package ru.dalvoza.auth.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.x_2

class ViewListenerDisposable(
    val view: View,
    listener: KeyboardVisibilityListener
) : x_2 {
    val listener: ViewTreeObserver.OnGlobalLayoutListener = listener

    override fun a() {
        // Must be called when the composition leaves, otherwise the listener keeps the view
        // referenced and keeps firing.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
