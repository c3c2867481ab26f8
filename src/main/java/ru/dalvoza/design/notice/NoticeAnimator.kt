/*
 * Fades a NoticeView in, keeps it for hideDelay ms, then fades it out and sets it GONE. Both show
 * and hide first detach and cancel the running animation and clear the handler, so a stale pending
 * hide cannot fire.
 */
package ru.dalvoza.design.notice

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

class NoticeAnimator(
    private val view: NoticeView,
    private var hideDelay: Long = 1000L
) {

    /**
     * Holds only the delayed fade-out, which is why clearing it with a null token is enough.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val fadeDuration = 300L

    fun show() {
        // Detached first because cancel() reports onAnimationEnd, which would otherwise schedule a
        // new hide or set the view GONE.
        view.animation?.setAnimationListener(null)
        view.animation?.cancel()
        handler.removeCallbacksAndMessages(null)

        // A hidden notice starts from transparent; a shown one from its alpha property, which view
        // animations leave unchanged.
        val showAnimation = AlphaAnimation(if (view.visibility == View.VISIBLE) view.alpha else 0f, 1f).apply {
            duration = fadeDuration
            interpolator = DecelerateInterpolator()
        }

        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // With the defaults, the notice fades in over 300 ms, stays 1000 ms and fades out
                // over 300 ms, 1600 ms in total.
                handler.postDelayed({
                    val hideAnimation = AlphaAnimation(view.alpha, 0f).apply {
                        duration = fadeDuration
                        interpolator = AccelerateInterpolator()
                    }

                    hideAnimation.setAnimationListener(HideAnimationListener(view))
                    view.startAnimation(hideAnimation)
                }, hideDelay)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        view.startAnimation(showAnimation)
    }

    fun hide() {
        view.animation?.setAnimationListener(null)
        view.animation?.cancel()
        handler.removeCallbacksAndMessages(null)
        // No fade here; the notice disappears at once.
        view.visibility = View.GONE
    }
}
