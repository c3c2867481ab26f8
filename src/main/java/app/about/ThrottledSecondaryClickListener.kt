/*
 * Click listener that forwards a click to the fragment presenter's secondary action, dropping
 * clicks within 500 ms of the last accepted one.
 */
package app.about

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.presentation.profile.about.AboutFragment

class ThrottledSecondaryClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: AboutFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The comparison is strict, so a click at exactly the stored time is still dropped;
        // acceptance pushes the limit 500 ms past now.
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500
            fragment.presenter.onSecondaryAction()
        }
    }
}
