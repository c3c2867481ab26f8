/*
 * Shows a notice made from layout_notification: a message TextView plus a pointer image.
 * Factory.show builds it with theme colours, a top margin, a message and a pointer position, then
 * adds it, hidden, to the parent at full width. Child views are resolved lazily through views.
 * setPointerIndex reads the message's current top margin, so setTopMargin must run before it.
 */
package ru.dalvoza.design.notice

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import on.NoticeViews
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

class NoticeView (context: Context) : FrameLayout(context, null, 0) {

    /**
     * id tracks the view being looked for, so the exception names it: a present pointer but a
     * missing message reports tvMessage.
     */
    private val views by lazy {
        var id = R.id.ivOptionPointer
        if ((ViewBindings.findChildViewById<View>(this, R.id.ivOptionPointer) as ImageView?) != null) {
            id = R.id.tvMessage
            val tvMessage = ViewBindings.findChildViewById<View>(this, R.id.tvMessage) as TextView?
            if (tvMessage != null) {
                return@lazy NoticeViews(this, tvMessage)
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    companion object Factory {
        fun show(
            parentView: ViewGroup,
            topMargin: Int,
            message: String?,
            pointerIndex: Int = -1,
            backgroundColor: Int = TypedValue().also {
                parentView.context.theme.resolveAttribute(R.attr.appSuccessBackgroundColor, it, true)
            }.resourceId,
            textColor: Int = TypedValue().also {
                parentView.context.theme.resolveAttribute(R.attr.appSuccessTextColor, it, true)
            }.resourceId,
        ): NoticeView {

            val context = parentView.context

            val notice = NoticeView(context)

            with(notice) {
                // One dp is added to the requested margin.
                setTopMargin(topMargin + 1.dp())

                val tv = tvMessage

                tv.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
                tv.setTextColor(ContextCompat.getColor(context, textColor))

                this.message = message
                setPointerIndex(pointerIndex)

                // Starts GONE; NoticeAnimator.show makes it visible when the fade-in starts.
                visibility = View.GONE

                parentView.addView(this)
                // Layout params exist only after addView; they are changed in place, so
                // requestLayout follows.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
            }
            return notice
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_notification, this, true)
    }

    var message: CharSequence?
        get() = views.tvMessage.text
        set(value) { views.tvMessage.text = value }

    val tvMessage: TextView
        get() = views.tvMessage

    fun setTopMargin(topMargin: Int) {
        views.tvMessage.updateLayoutParams<MarginLayoutParams> {
            this.topMargin = topMargin
        }
    }

    fun setPointerIndex(index: Int) {
        val currentTopMargin = (findViewById<TextView>(R.id.tvMessage)!!.layoutParams as LayoutParams).topMargin
        val ivPointer = findViewById<View>(R.id.ivOptionPointer)!!

        // -1, the Factory default, hides the pointer.
        if (index == -1) {
            ivPointer.visibility = View.GONE
            return
        }

        val cellWidth = 48.dp()

        val centerPx = cellWidth / 2
        val pointerSizePx = 22.dp()

        // Counts 48 dp cells from the end side. Example at 1 px per dp, index 2: 2*48 + (24 - 11)
        // = 109 px.
        val marginEnd = index * cellWidth + (centerPx - (pointerSizePx / 2))
        // Places the pointer 11 dp, half its 22 dp size, above the message's top margin.
        val marginTop = (currentTopMargin - 11.dp())

        val params = ivPointer.layoutParams as LayoutParams
        params.topMargin = marginTop
        params.marginEnd = marginEnd

        ivPointer.visibility = View.VISIBLE
    }
}
