/*
 * Debounced click handler that asks the presenter's view to show the referral dialog.
 */
package ru.dalvoza.presentation.profile.employee

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import referral2.ReferralLink
import ru.dalvoza.domain.referral.ReferralLinkResourceType

class ReferralClickListener(val lastClickTime: Ref.LongRef,
                            val profileView: ProfileAndroidView) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = SystemClock.elapsedRealtime()
        // Same deadline check as the other listeners: clicks are dropped until the stored time has
        // passed.
        if (currentClickTime > lastClickTime.element) {
            // ignore further clicks for 500 ms
            lastClickTime.element = currentClickTime + 500L

            with(profileView.presenter) {
                // The link carries only its resource type; both nullable arguments are null and
                // the map is empty.
                view.showReferralDialog(ReferralLink(null, ReferralLinkResourceType.EMPLOYEE_REFERRAL_LINK,
                    null, emptyMap()))
            }
        }
    }
}
