/*
 * Used as a DisposableEffect result, it removes the keyboard listener from the view's tree
 * observer when the effect leaves composition.
 */
package ru.dalvoza.auth.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class ViewListenerDisposable(
    val view: View,
    listener: KeyboardVisibilityListener
) : DisposableEffectResult {
    val listener: ViewTreeObserver.OnGlobalLayoutListener = listener

    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
