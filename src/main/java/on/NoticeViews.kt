package on

import android.view.View
import android.widget.TextView

/** The views of layout/layout_notification that a NoticeView uses: its root and the message. */
class NoticeViews(
    val root: View,
    val tvMessage: TextView,
)
