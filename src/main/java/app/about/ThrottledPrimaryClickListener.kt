/*
 * Click listener that forwards a click to the fragment presenter's primary action, dropping clicks
 * that arrive within 500 ms of the last accepted one.
 */
package app.about

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.presentation.profile.about.AboutFragment

class ThrottledPrimaryClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: AboutFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // For example, a click at 1000 ms sets the limit to 1500, so a click at 1400 or at exactly
        // 1500 is ignored and a click at 1501 passes.
        if (elapsedRealtime > lastClickTime.element) {
            lastClickTime.element = elapsedRealtime + 500
            fragment.presenter.onPrimaryAction()
        }
    }
}
