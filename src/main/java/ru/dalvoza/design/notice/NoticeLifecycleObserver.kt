package ru.dalvoza.design.notice

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ru.dalvoza.presentation.base.extension.dp

class NoticeLifecycleObserver(
    lifecycle: Lifecycle,
    private val rootView: CoordinatorLayout,
    private val topMargin: () -> Int,
) : DefaultLifecycleObserver {

    private var noticeView: NoticeView? = null
    private var animator: NoticeAnimator? = null

    /**
     * Registers itself on construction, so creating the observer is enough to attach it.
     */
    init {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Creates the notice hidden, with a top margin of 0 and no message. The topMargin lambda
        // is not used here.
        noticeView = NoticeView.Factory.show(rootView, 0, null).also {
            animator = NoticeAnimator(it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the animations and hides the notice. The view is not removed from rootView.
        animator?.hide()
    }

    /** Shows [text] in the notice for [duration] ms, once the notice exists. */
    fun show(text: String, duration: Long) {
        val notice = noticeView ?: return
        notice.message = text
        // Read at each show, once the views above the notice are laid out; 1 dp is added as at creation.
        notice.setTopMargin(topMargin() + 1.dp())
        NoticeAnimator(notice, duration).also { animator = it }.show()
    }

}
