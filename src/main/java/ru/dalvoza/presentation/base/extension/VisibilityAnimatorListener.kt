/*
 * Animator calls onAnimationEnd after onAnimationCancel, so the flag keeps a cancelled fade-out
 * from hiding the view. onAnimationStart clears the flag, so a restarted fade-out hides the view
 * again.
 */
package ru.dalvoza.presentation.base.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Fades [view] in or out: it is made visible when a fade-in starts, and gone when a fade-out
 * ends (a cancelled fade-out leaves it as it is).
 */
class VisibilityAnimatorListener(private val view: View, private val isShown: Boolean) : AnimatorListenerAdapter() {
    private var isCancelled = false

    override fun onAnimationStart(animation: Animator) {
        isCancelled = false
        // A fade-out leaves visibility unchanged when it starts.
        if (isShown) view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        isCancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isShown && !isCancelled) view.visibility = View.GONE
    }
}
