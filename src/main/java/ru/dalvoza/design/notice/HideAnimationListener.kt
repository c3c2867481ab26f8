/*
 * Sets a view to GONE when an animation ends, completing a fade-out; start and repeat events are
 * ignored.
 */
package ru.dalvoza.design.notice

import android.view.View
import android.view.animation.Animation

class HideAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }
}
