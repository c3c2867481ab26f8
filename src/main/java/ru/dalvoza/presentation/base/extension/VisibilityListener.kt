/*
 * The flag fixed at construction chooses the final state, so each direction needs its own listener
 * instance.
 */
package ru.dalvoza.presentation.base.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Показывает или скрывает View по окончании анимации.
 */
class VisibilityListener(
    layout: ConstraintLayout,
    val visible: Boolean
) : AnimatorListenerAdapter() {

    val view: View = layout

    /**
     * Animator calls onAnimationEnd after a cancel too, so the final visibility is applied even
     * when the animation is cut short.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (visible)
            view.visibility = View.VISIBLE
        else
            view.visibility = View.GONE
    }
}
